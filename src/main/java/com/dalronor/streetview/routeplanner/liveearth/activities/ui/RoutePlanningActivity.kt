/*
 * Lets the user pick a start and an end point by typing or by voice, shows resolved points on a
 * map, collects extra stops in a list and hands the whole trip to an external map viewer. onCreate
 * wires the views to this activity's onClick, which starts speech input, adds a stop or calls
 * launchDirections. Speech results come back through onActivityResult, keyed by request code. The
 * map arrives later in onMapReady and is kept in googleMap, which showLocation dereferences, so
 * showLocation assumes the map is already ready. The routes list is shared by the adapter and the
 * URL builder, so its order sets the waypoint order.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.adapter.RouteAdapter
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs.Companion as MenuPrefsValues
import com.dalronor.streetview.routeplanner.maps.liveearth.R

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

/**
 * One instance acts as the listener for view clicks, for the map fragment's ready callback and for
 * taps on adapter rows.
 */
class RoutePlanningActivity : BaseAdActivity(), View.OnClickListener, OnMapReadyCallback,RouteAdapter.RouteClickListener {
    /**
     * Every lateinit view field is assigned in onCreate; touching one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layoutChild: LinearLayout
    lateinit var layoutChild2: LinearLayout
    lateinit var sourceInput: EditText
    lateinit var destinationInput: EditText
    lateinit var addMoreButton: Button
    lateinit var findRouteButton: Button
    lateinit var routeRecyclerView: RecyclerView
    lateinit var routeAdapter: RouteAdapter
    lateinit var backButton: ImageView

    /**
     * Null until onMapReady runs; every use goes through !!.
     */
    private var googleMap: GoogleMap? = null

    private var addMoreClicked = false
    /**
     * The two request codes must differ, because onActivityResult uses them to decide which field
     * receives the spoken text.
     */
    private val sourceSpeechRequest = 100
    private val destinationSpeechRequest = 101

    /**
     * A tap on any route row only shows a short toast, whatever its position.
     */
    override fun onItemClick(v: View, position: Int) {
        Toast.makeText(this, "Clicked", Toast.LENGTH_SHORT).show()
    }
    /**
     * This same list instance is handed to RouteAdapter in onCreate and passed again through
     * setItems after each add; entries are only ever appended here.
     */
    private val routes: MutableList<PlaceResult> = ArrayList()


    /**
     * A null point means the name could not be resolved, so a toast is shown instead. Otherwise
     * the map centres on the point, animates to zoom 16.5, shows buildings and traffic, and gets a
     * new marker; markers from earlier calls stay on the map.
     */
    fun showLocation(latLng: LatLng?) {
        if (latLng != null) {

            var locationBitmap: BitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.location)

            googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            // The second move sets target and zoom in one step, so the map lands at zoom 16.5
            // before the animations run.
            googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.5f))
            googleMap!!.animateCamera(CameraUpdateFactory.zoomIn())
            googleMap!!.setBuildingsEnabled(true);
            googleMap!!.setTrafficEnabled(true);
            // zoomIn raised the zoom by one, from 16.5 to 17.5; this 5000 ms animation with no
            // callback brings it back to 16.5.
            googleMap!!.animateCamera(
                CameraUpdateFactory.zoomTo(16.5f),
                5000,
                null
            )
            googleMap!!.addMarker(MarkerOptions().position(latLng)).setIcon(locationBitmap)
            val cameraPosition = CameraPosition.builder()
                .target(latLng)
                .zoom(16.5f)
                .bearing(45f)
                .tilt(90f)
                .build()

        } else {
            Toast.makeText(this, "Please correct Your location names ", Toast.LENGTH_LONG).show()

        }
    }


    /**
     * Starts the system speech recognizer with the free-form model and the device locale. The
     * request code comes back unchanged in onActivityResult.
     */
    fun startVoiceInput(requestCode: Int) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something")
        startActivityForResult(intent, requestCode)
    }

    /**
     * setContentView in onCreate inflates this same layout.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_route_planning
    }

    /**
     * Only the first recognition result is used. On cancel or missing data the field gets
     * placeholder text, which the non-empty checks in onClick and launchDirections accept as
     * input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            sourceSpeechRequest -> {
                if (resultCode == RESULT_OK && data != null) {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    sourceInput.setText(result[0])
                    // The spoken text is geocoded and the result goes to showLocation, which shows
                    // a toast when it is null.
                    showLocation(geocodeAddress(this, result[0].toString()))
                } else {
                    sourceInput.setText("Try another location")
                }
            }
            destinationSpeechRequest -> {
                if (resultCode == RESULT_OK && data != null) {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    destinationInput.setText(result[0])
                    showLocation(geocodeAddress(this, result[0].toString()))
                } else {
                    destinationInput.setText("Try another location")
                }
            }
        }
    }
    /**
     * Back always opens MainMenuActivity through launchActivity rather than calling super. The
     * back button set up in onCreate does the same.
     */
    override fun onBackPressed() {
            launchActivity(MainMenuActivity::class.java)
    }

    override fun onClick(view: View?) {
        // A null view makes the id null, so no branch matches and nothing happens.
        when (view?.id) {
            R.id.tv_mic_destinationx -> {
                startVoiceInput(destinationSpeechRequest)
            }
            R.id.tv_mic_currentx -> {
                startVoiceInput(sourceSpeechRequest)
            }
            // Both fields must be non-empty. Only the destination becomes a stored stop, with its
            // current text as the label. If it cannot be resolved, nothing is added and no message
            // is shown.
            R.id.addMore -> {
                addMoreClicked = true
                if (!sourceInput.text.isEmpty() && !destinationInput.text.isEmpty()) {
                    val sourcePoint =
                        geocodeAddress(this, sourceInput.text.toString().trim())
                    // The source is resolved with geocodeAddress and the destination with
                    // geocodeAddressFallback.
                    val destinationPoint =
                        geocodeAddressFallback(
                            this,
                            destinationInput.text.toString().trim())
                    if (destinationPoint != null) {
                       showLocation(destinationPoint)

                        //Adding destination in RecyclerList Adapter
                        try {
                            //destination
                            routes.add(PlaceResult(destinationPoint, destinationInput.text.toString()))
                            // The whole list is passed again, and the recycler is made visible
                            // once it holds at least one stop.
                            routeAdapter.setItems(routes)
                            routeRecyclerView.setVisibility(RecyclerView.VISIBLE)

                        } catch (e: IOException) {
                        } catch (e: NullPointerException) {
                        } catch (e: IndexOutOfBoundsException) {
                            e.message
                        } catch (e: IllegalArgumentException) {
                            e.message
                        }
                    }
                } else {
                    // If either field is empty, both are cleared before the toast.
                    sourceInput.setText("")
                    destinationInput.setText("")
                    Toast.makeText(
                        this,
                        "Please correct Your Destination ",
                        Toast.LENGTH_LONG
                    ).show()
                }


            }
            R.id.findRoute -> {
                launchDirections()
            }
        }
    }

    /**
     * setContentView must run before the fragment and view lookups below. The !! on the map
     * fragment throws if the layout has no fragment with that id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResourceId())
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map_homeplaner) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        loadAdmobSmall()
        loadFbBannerSmall()

        var speechInputDestination = findViewById<ImageView>(R.id.tv_mic_destinationx)
        speechInputDestination.setOnClickListener(this)
        var speechInputCurrent = findViewById<ImageView>(R.id.tv_mic_currentx)
        speechInputCurrent.setOnClickListener(this)

        backButton = findViewById(R.id.back_button)
        backButton.setOnClickListener {
            launchActivity(MainMenuActivity::class.java)
        }

        //RecyclerView Implementation here
        routeRecyclerView = findViewById(R.id.recyclerviewPlanning)
        // The adapter receives the routes list itself, so stops added later are visible to it.
        routeAdapter = RouteAdapter(routes)
        routeRecyclerView.layoutManager = GridLayoutManager(this, 1)
        routeRecyclerView.adapter = routeAdapter
        routeAdapter.setClickListener(this)
        layoutChild = findViewById<LinearLayout>(R.id.linear_layoutChild)
        layoutChild2 = findViewById<LinearLayout>(R.id.linear_layoutChild2)
        sourceInput = findViewById<EditText>(R.id.textview)
        destinationInput = findViewById<EditText>(R.id.textview2)

        addMoreButton = findViewById<Button>(R.id.addMore)
        findRouteButton = findViewById<Button>(R.id.findRoute)

        // The source is prefilled as "latitude,longitude" from the stored menu values. For
        // example, stored values 48.1 and 11.5 give "48.1,11.5".
        sourceInput.setText(MenuPrefsValues.currentLatitude+","+ MenuPrefsValues.currentLongitude)
        layoutChild.setOnClickListener(this)
        layoutChild2.setOnClickListener(this)
        addMoreButton.setOnClickListener(this)
        findRouteButton.setOnClickListener(this)

        var curentLoc = findViewById<ImageView>(R.id.curentLoc)
        // This resets the source field to the same stored coordinates, replacing any typed or
        // spoken text.
        curentLoc.setOnClickListener {
            sourceInput.setText(MenuPrefsValues.currentLatitude+","+ MenuPrefsValues.currentLongitude)
        }

    }

    /**
     * Stores the map, then sets a fixed starting view at 48.25, 11.5667: zoom 15.5, buildings on,
     * traffic off, plus one marker. After this, showLocation can use googleMap.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        var locationBitmap = BitmapDescriptorFactory
            .fromResource(R.drawable.location)


        val munich = LatLng(48.250000, 11.5667)
        this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLng(munich))
        this.googleMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(munich, 15.5f))
        this.googleMap!!.animateCamera(CameraUpdateFactory.zoomIn())
        this.googleMap!!.setBuildingsEnabled(true);
        this.googleMap!!.setTrafficEnabled(false);



        // Same pattern as in showLocation: zoomIn took the zoom to 16.5, and this 5000 ms
        // animation returns it to 15.5.
        this.googleMap!!.animateCamera(CameraUpdateFactory.zoomTo(15.5f), 5000, null)
        this.googleMap!!.addMarker(MarkerOptions().position(munich)).setIcon(locationBitmap)

        val cameraPosition = CameraPosition.builder()
            .target(munich)
            .zoom(15.5f)
            .bearing(45f)
            .tilt(90f)
            .build()

    }

    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    protected override fun onPause() {
        super.onPause()
    }

    protected override fun onResume() {
        super.onResume()
    }

    /**
     * Needs both fields non-empty, then reveals the Add More button and opens the built URL with
     * ACTION_VIEW. A NullPointerException anywhere inside is turned into a toast.
     */
    fun launchDirections() {
        try {
            if (!sourceInput.text.isEmpty() && !destinationInput.text.isEmpty()) {
                addMoreButton.visibility = View.VISIBLE
                // The URL is built as saddr, then daddr, then one "+to:lat,lng" waypoint per saved
                // route, in list order. With one saved route at (48.1, 11.5), the tail is
                // "&daddr=<destination text>+to:48.1,11.5&sensor=true&mode=DRIVING".
                var stringbuild = StringBuilder("https://maps.google.com/maps?")
                stringbuild.append("saddr=")
                // The source and destination texts go into the URL exactly as typed or spoken,
                // whether they are names or "lat,lng" pairs.
                stringbuild.append(sourceInput.text.toString())
                stringbuild.append("&daddr=")
                stringbuild.append(destinationInput.text.toString())
                // Each stop is added by its stored coordinates, not by its label.
                for (result in routes.indices) {
                    stringbuild.append("+to:")
                    stringbuild.append(routes.get(result).getLatLng().latitude)
                    stringbuild.append(',')
                    stringbuild.append(routes.get(result).getLatLng().longitude)
                }
                stringbuild.append("&sensor=true&mode=DRIVING")
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(stringbuild.toString())
                )

                // Whatever installed app handles this URL opens the route.
                startActivity(intent)
            } else {
                Toast.makeText(this, "Please Select Source and Destination First", Toast.LENGTH_LONG)
                    .show()

            }
        } catch (e: NullPointerException) {
            e.message
            Toast.makeText(this, "Please Enter Valid Fields", Toast.LENGTH_LONG).show()
        }
    }
}
