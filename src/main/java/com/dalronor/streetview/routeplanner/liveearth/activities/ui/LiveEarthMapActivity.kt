/*
 * Shows the user's position on a Google map behind ad banners, with buttons to switch map type, to
 * zoom into a tilted close view and to leave for the main menu. onCreate builds the layout, ads
 * and a location client and asks for the map; onStart connects the client and onConnected asks for
 * the map again, so onMapReady can run more than once. Each onMapReady sets up the map and calls
 * updateUserLocation, which either asks for location permission or marks the last known fix. A
 * granted permission comes back through onRequestPermissionsResult and retries, and onStop
 * disconnects the client.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity
import com.dalronor.streetview.routeplanner.maps.liveearth.R
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.util.HashMap

/**
 * Acts as its own connection and map-ready callback, so the client built in onCreate and both
 * getMapAsync calls report back into this instance.
 */
class LiveEarthMapActivity : BaseAdActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    OnMapReadyCallback {

    /**
     * Holds findViewById results by id for findCachedView; a null result is stored but, being
     * null, is looked up again on the next call.
     */
    private val viewCache = HashMap<Int, View?>()
    private lateinit var map:GoogleMap
    /**
     * Set only by updateUserLocation; the camera button checks isInitialized before reading it.
     */
    private lateinit var location: Location
    private lateinit var mapDimensionView:TextView
    private lateinit var cameraPosition: CameraPosition
    private lateinit var backButton:ImageView
    private lateinit var locationManager: LocationManager
    /**
     * Copy of the last fix's latitude, left at 0.0 as the no-fix marker that the camera button
     * tests.
     */
    private var latitude:Double = 0.0
    /**
     * Mirrors whether the map-type panel is shown; it starts false, so the first tap on the
     * options button shows the panel.
     */
    private var optionsVisible:Boolean = false
    private lateinit var satelliteMapView:TextView
    private lateinit var terrainMapView:TextView
    private lateinit var normalMapView:TextView
    private lateinit var showOptionsButton:ImageView
    private lateinit var linearType:LinearLayout
    private lateinit var googleApiClient:GoogleApiClient

    override fun onBackPressed() {
        // Back goes to the main menu through the interstitial, the same path as the on-screen back
        // button.
        launchAfterAdmobInterstitial(Intent(this, MainMenuActivity::class.java))
    }

    /**
     * Used by the GPS dialog's Cancel button; it only cancels the dialog.
     */
    class CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    companion object {

        /**
         * Tag matched in onRequestPermissionsResult; results that carry other codes are ignored.
         */
        private var permissionRequestCode = 101
    }

    override fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache[id] = cachedView
        }
        return cachedView
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_live_earth_map;
    }

    override fun onConnected(p0: Bundle?) {
        // Runs on each connect from onStart, so coming back to the activity requests the map again
        // and refreshes the marker with a client that is now connected.
        val fm = supportFragmentManager.findFragmentById(R.id.mapLiveEarthMap) as SupportMapFragment?
        fm!!.getMapAsync(this)
    }

    override fun onConnectionSuspended(p0: Int) {
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with connect in onStart.
        googleApiClient.disconnect()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {

        // Stored before any other step, since getMap, updateUserLocation and
        // onRequestPermissionsResult all read this lateinit field.
        map = googleMap!!

        getMap().uiSettings.isCompassEnabled = false

        getMap().uiSettings.isMyLocationButtonEnabled = true

        getMap().uiSettings.isZoomControlsEnabled = true


        // updateUserLocation catches its own errors after map.clear, so these handlers only see
        // failures raised by clear.
        try {
            updateUserLocation()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The my-location layer throws without a location permission; a later grant turns it on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.isMyLocationEnabled = true
        }
        // Starts in satellite view, the same type the satellite button sets.
        googleMap.mapType = GoogleMap.MAP_TYPE_SATELLITE

    }

    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // initialize widgets from layout
        setContentView(getLayoutResourceId());

        loadAdmobSmall()
        loadFbBannerSmall()
        loadAdmobInterstitial()

        backButton = findViewById(R.id.back_button)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                launchAfterAdmobInterstitial(Intent(this@LiveEarthMapActivity, MainMenuActivity::class.java))
            }
        })

        // initialize google api
        googleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .build()

        showOptionsButton = findViewById(R.id.showOptions)
        linearType = findViewById(R.id.linearType)

        satelliteMapView = findViewById(R.id.satelliteMap)
        terrainMapView = findViewById(R.id.terrainMap)
        normalMapView = findViewById(R.id.normalMap)

        mapDimensionView = findViewById(R.id.mapDimention)

        // This first request can reach onMapReady before the client connects; the second request
        // from onConnected covers that case.
        val fm = supportFragmentManager.findFragmentById(R.id.mapLiveEarthMap) as SupportMapFragment?
        fm!!.getMapAsync(this)

        showOptionsButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Toggles between showing and hiding the panel, keeping optionsVisible in step
                // with its visibility.
                if(!isOptionsVisible()){
                    setOptionsVisible(true)
                    getLinearType().visibility = View.VISIBLE
                } else {
                    if(isOptionsVisible()){
                        getLinearType().visibility = View.GONE
                        setOptionsVisible(false)
                    }
                }
            }
        })

        satelliteMapView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                getMap().mapType = GoogleMap.MAP_TYPE_SATELLITE
            }
        })

        terrainMapView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                getMap().mapType = GoogleMap.MAP_TYPE_TERRAIN
            }
        })

        normalMapView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                getMap().mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        })

        mapDimensionView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // latitude stays 0.0 until updateUserLocation stores a fix, so a zero value leads
                // to the GPS check instead of moving the camera.
                if (getLatitude() != 0.0) {
                    // The camera moves to the stored location in any hemisphere. It zooms to 18 and
                    // tilts 60 degrees.
                    if (::location.isInitialized) {
                        val position = CameraPosition.Builder().target(LatLng(getLocation().latitude, getLocation().longitude)).zoom(18f).tilt(60f).build()
                        // This is the only place cameraPosition is set, so getCameraPosition must
                        // not be called before this tap.
                        setCameraPosition(position)
                        getMap().animateCamera(CameraUpdateFactory.newCameraPosition(getCameraPosition()))
                    }
                } else {
                    // With no fix yet this only prompts when the GPS provider is off; turning GPS
                    // on does not itself fetch a fix, which comes from the next onMapReady or
                    // permission grant.
                    checkGpsEnabled()
                }
            }
        })

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, matching the single fine-location permission that
            // updateUserLocation asks for.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // map is already set here, because the request is only made from
                // updateUserLocation, which runs after onMapReady stores it.
                map.isMyLocationEnabled = true
                updateUserLocation()
            } else {
                Toast.makeText(this, "Location Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Connecting leads to onConnected, which asks for the map again.
        googleApiClient.connect()
    }



    fun getMap(): GoogleMap {
        return map
    }

    fun setCameraPosition(cameraPosition:CameraPosition){
        this.cameraPosition = cameraPosition
    }

    fun getLocation(): Location {
        return location
    }

    fun getCameraPosition():CameraPosition{
        return this.cameraPosition
    }

    fun getLinearType():LinearLayout{
        return this.linearType
    }

    fun getLatitude():Double{
        return this.latitude
    }

    fun setOptionsVisible(optionsVisible:Boolean){
        this.optionsVisible = optionsVisible
    }

    fun isOptionsVisible():Boolean{
        return this.optionsVisible
    }

    fun checkGpsEnabled() {
        // The service is fetched again on every check.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // If GPS is already on, nothing is shown even though no fix may be stored.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDialog()
        }
    }

    fun showGpsDialog() {
        val builder = AlertDialog.Builder(this)
        // The dialog cannot be dismissed by back or outside taps; the user must pick Enable GPS,
        // which opens the system location settings, or Cancel.
        builder.setMessage("Enable GPS Location")
            .setCancelable(false)
            .setPositiveButton("Enable GPS", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            })
        builder.setNegativeButton("Cancel", CancelClickListener())
        builder.create().show()
    }

    private fun updateUserLocation() {
        // Clearing first removes the previous You are Here marker along with any others, so
        // repeated runs leave only one marker.
        map.clear()
        try {
            // Either permission lets the fix be read, but when neither is held only fine location
            // is requested; the answer returns in onRequestPermissionsResult.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
            } else {
                // Permission has already been granted
                location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)

                // latitude becomes non-zero here for any fix off the equator, which lets the
                // camera button move; a fix at exactly 0.0 latitude still counts as no fix.
                latitude = location.latitude

                val options = MarkerOptions()
                    .position(LatLng(location.latitude, location.longitude))
                    .title("You are Here")
                map.addMarker(options)

                // Zoom 17 here is one step wider than the camera button's 18 and has no tilt.
                val update = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 17f)
                map.animateCamera(update)
            }
        } catch (e: Exception) {
            // Any failure in reading the fix or marking it is only printed; fields set before the
            // failure keep their new values.
            e.printStackTrace()
        }

    }

}
