/*
 * Lets the user enter a start and a destination by typing or by speech, shows a spoken place on a
 * Google Map, and passes the pair to MapsLauncher for directions. onCreate fills the start field
 * with the stored coordinates, registers this activity as click listener and asks for the map
 * asynchronously. onMapReady stores the map, which showLocation needs first. The mic buttons start
 * speech recognition with a per-field request code, and onActivityResult writes the recognised
 * text into that field. The gotonext button geocodes both fields and opens directions.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.maps.MapsLauncher
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs.Companion as MenuPrefsValues
import com.dalronor.streetview.routeplanner.maps.liveearth.R
import java.util.Locale

class DalroNor : BaseAdActivity(), View.OnClickListener, OnMapReadyCallback {

    /**
     * Assigned in onCreate before setSupportActionBar, so it must not be read earlier.
     */
    lateinit var toolBar: android.support.v7.widget.Toolbar
    /**
     * The codes must differ so onActivityResult can tell which field a spoken result belongs to.
     */
    private var currentSpeechRequestCode = 100
    private var destinationSpeechRequestCode = 101
    /**
     * Null until onMapReady runs; showLocation dereferences it with !!, so it relies on the map
     * having arrived.
     */
    private var map: GoogleMap? = null

    /**
     * A null LatLng, which is what a failed geocode passes in, only shows a toast. Otherwise it
     * centres the camera at zoom 16.5, turns buildings and traffic on and drops a marker. Earlier
     * markers are never removed, so each call adds one more.
     */
    fun showLocation(latLng: LatLng?) {
        if (latLng != null) {
            val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location)
            map!!.moveCamera(CameraUpdateFactory.newLatLng(latLng))
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.5f))
            map!!.animateCamera(CameraUpdateFactory.zoomIn())
            map!!.isBuildingsEnabled = true
            map!!.isTrafficEnabled = true
            // The 5000 ms animation ends at 16.5, so the zoomIn step above only affects the
            // motion, not the final zoom.
            map!!.animateCamera(CameraUpdateFactory.zoomTo(16.5f), 5000, null)
            map!!.addMarker(MarkerOptions().position(latLng)).setIcon(markerIcon)
            CameraPosition.builder().target(latLng).zoom(16.5f).bearing(45f).tilt(90f).build()
        } else Toast.makeText(this@DalroNor, "Please correct Your location names ", Toast.LENGTH_LONG).show()
    }


    /**
     * Opens the system speech recogniser in free-form mode with the device locale. The request
     * code comes back unchanged in onActivityResult and decides which field gets the text.
     */
    fun startVoiceRecognition(requestCode: Int) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Hi speak something");
        startActivityForResult(intent, requestCode);
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_dalronor

    /**
     * Each success branch uses only result[0], the recogniser's first hypothesis, and fills the
     * field before geocoding that same text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == currentSpeechRequestCode && resultCode == RESULT_OK && data != null -> {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                findViewById<EditText>(R.id.tv_currentLocation).setText(result[0])
                showLocation(geocodeAddress(this@DalroNor, "${result[0]}"))
            }
            requestCode == destinationSpeechRequestCode && resultCode == RESULT_OK && data != null -> {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                findViewById<EditText>(R.id.tv_destinationLocation).setText(result[0])
                showLocation(geocodeAddress(this@DalroNor, "${result[0]}"))
            }
            // Reached when the code matches but the result was cancelled or had no data. For
            // example, cancelling the destination mic returns RESULT_CANCELED, so the destination
            // branch below writes the placeholder instead.
            requestCode == currentSpeechRequestCode -> findViewById<EditText>(R.id.tv_currentLocation).setText("Try another location")
            requestCode == destinationSpeechRequestCode -> findViewById<EditText>(R.id.tv_destinationLocation).setText("Try another location")
            else -> {
            }
        }
    }

    /**
     * Back does not simply finish; it goes to MainMenuActivity through launchActivity.
     */
    override fun onBackPressed() = launchActivity(MainMenuActivity::class.java)


    /**
     * Dispatches on view id. The two text fields are also registered here but match no branch, so
     * tapping them does nothing.
     */
    override fun onClick(v: View?) {
        when {
            v!!.id == R.id.tv_mic_current -> startVoiceRecognition(currentSpeechRequestCode)
            v.id == R.id.tv_mic_destination -> startVoiceRecognition(destinationSpeechRequestCode)
            v.id == R.id.gotonext -> {
                val currentLoctext = findViewById<EditText>(R.id.tv_currentLocation)
                val destinationLoc = findViewById<EditText>(R.id.tv_destinationLocation)
                when {
                    // A field holding only spaces passes this check and reaches the geocoder as an
                    // empty string after trim.
                    currentLoctext.text.isNotEmpty() && destinationLoc.text.isNotEmpty() -> {
                        val context = this@DalroNor
                        val currentLoc = geocodeAddress(context, "${currentLoctext.text}".trim())
                        // The destination goes through geocodeAddressFallback, and its result is
                        // passed on without a null check.
                        val destinationLo = geocodeAddressFallback(context, "${destinationLoc.text}".trim())
                        // Only the start is checked, so a start that fails to geocode silently
                        // does nothing.
                        if (currentLoc != null) MapsLauncher.openDirections(context, currentLoc, destinationLo)
                    }
                    else -> Toast.makeText(this@DalroNor, "Please correct Your Destination ", Toast.LENGTH_LONG).show()
                }
            } else -> {
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Locks the screen to portrait before the layout is set.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutResourceId())
        loadFbBannerLarge()
        loadAdmobLarge()
        // Prefills the start as "lat,lng" text, for example "12.5,34.25", which the geocoder later
        // receives as is.
        findViewById<EditText>(R.id.tv_currentLocation).setText("${MenuPrefsValues.currentLatitude},${MenuPrefsValues.currentLongitude}")
        findViewById<EditText>(R.id.tv_currentLocation).setOnClickListener(this@DalroNor)
        findViewById<EditText>(R.id.tv_destinationLocation).setOnClickListener(this@DalroNor)
        findViewById<ImageView>(R.id.tv_mic_destination).setOnClickListener(this@DalroNor)
        findViewById<ImageView>(R.id.tv_mic_current).setOnClickListener(this@DalroNor)
        findViewById<ImageView>(R.id.gotonext).setOnClickListener(this@DalroNor)
        // Resets the start field to the same stored coordinates that onCreate wrote.
        findViewById<ImageView>(R.id.current).setOnClickListener { findViewById<EditText>(R.id.tv_currentLocation).setText("${MenuPrefsValues.currentLatitude},${MenuPrefsValues.currentLongitude}") }
        toolBar = findViewById(R.id.toolBar) as android.support.v7.widget.Toolbar;toolBar.setTitle("GPS Navigation")
        setSupportActionBar(toolBar)
        // The layout must contain a SupportMapFragment with this id, or the !! throws. getMapAsync
        // later calls onMapReady.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_home) as SupportMapFragment?
        mapFragment!!.getMapAsync(this@DalroNor)
    }

    /**
     * Shows a fixed start point at zoom 15.5 with traffic off until showLocation turns it on.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        map = googleMap
        val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.location)
        val startPosition = LatLng(48.2500, 11.5667)
        map!!.moveCamera(CameraUpdateFactory.newLatLng(startPosition))
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(startPosition, 15.5f))
        map!!.animateCamera(CameraUpdateFactory.zoomIn())
        map!!.isBuildingsEnabled = true
        map!!.isTrafficEnabled = false
        map!!.animateCamera(CameraUpdateFactory.zoomTo(15.5f), 5000, null)
        val marker = map!!.addMarker(MarkerOptions().position(startPosition))
        marker.setIcon(markerIcon)
        val cameraPosition = CameraPosition.builder().target(startPosition).zoom(15.5f).bearing(45f).tilt(90f).build()
    }

    override fun onPause() = super.onPause()

    override fun onResume() = super.onResume()
}
