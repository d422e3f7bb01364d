/*
 * Shows the device's last known location on a map, with its latitude, longitude and a geocoded
 * place name. onCreate sets up the views and ads, builds a location-services client and asks for
 * the map. onStart connects the client and onStop disconnects it. Both onCreate and onConnected
 * ask for the map, so onMapReady can run twice, and each run calls showCurrentLocation. That call
 * needs the client connected and the map assigned. If location permission is missing, it asks for
 * fine location, and onRequestPermissionsResult retries once the user grants it.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.Toolbar
import android.util.Log
import android.widget.TextView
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
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity
import com.dalronor.streetview.routeplanner.maps.liveearth.R
import java.io.IOException
import java.util.Locale

/**
 * The activity serves as its own connection and map callback, passing this to the client builder
 * and to getMapAsync.
 */
class LocationNavigation : BaseAdActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    lateinit var toolBar: Toolbar
    /**
     * Assigned only in onMapReady. If showCurrentLocation runs from a permission result before
     * that, reading it throws, and the catch in showCurrentLocation absorbs the error.
     */
    lateinit var mMap: GoogleMap
    lateinit var googleApiClient: GoogleApiClient
    lateinit var textViewLatitude: TextView
    lateinit var textViewLongitude: TextView
    lateinit var textViewAddress: TextView
    override fun getLayoutResourceId(): Int = R.layout.activity_location_navigation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutResourceId())
        toolBar = findViewById(R.id.toolBar)
        toolBar.setTitle("My Address")
        setSupportActionBar(toolBar)
        textViewLatitude = findViewById(R.id.textViewLatitude)
        textViewLongitude = findViewById(R.id.textViewLongitude)
        textViewAddress = findViewById(R.id.textViewAddress)
        loadFbBannerSmall()
        loadAdmobSmall()
        loadAdmobInterstitial()
        // The client is only built here. It connects in onStart, and getLastLocation needs that
        // connection.
        googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        // The non-null cast throws if the layout has no SupportMapFragment with this id.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapAddress) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onStart() {
        super.onStart()
        googleApiClient.connect()
    }

    override fun onStop() {
        super.onStop()
        googleApiClient.disconnect()
    }

    override fun onBackPressed() {
        // super is not called, so the call below replaces the default back handling.
        launchAfterAdmobInterstitial(Intent(this, MainMenuActivity::class.java))
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onConnected(bundle: Bundle?) {
        // Asking for the map again after connecting triggers onMapReady a second time. A location
        // lookup that failed before the connection can then succeed.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapAddress) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    override fun onConnectionSuspended(i: Int) {}
    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    override fun onMapReady(googleMap: GoogleMap?) {
        // Throws if the map arrives as null. That throw happens before the try block below.
        mMap = googleMap!!
        try {
            showCurrentLocation()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These map settings are applied whether or not the location step succeeded.
        mMap.isBuildingsEnabled = true
        mMap.isTrafficEnabled = true
    }

    private fun showCurrentLocation() {
        try {
            // The request runs only when both fine and coarse permission are denied. Holding
            // either one is enough to read the location.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
            } else {
                // This can return null when no fix is known. The !! below then throws, the catch
                // at the end absorbs it, and the screen keeps its previous state.
                val currentLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                val markerOptions = MarkerOptions().position(LatLng(currentLocation!!.latitude, currentLocation.longitude)).title("You are Here")
                mMap.addMarker(markerOptions)
                // A zoom of 17 with a 60-degree tilt gives a close, angled view of the marker.
                val position = CameraPosition.Builder()
                        .target(LatLng(currentLocation.latitude, currentLocation.longitude))
                        .zoom(17f)
                        .tilt(60f)
                        .build()
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position))
                textViewLatitude.text = currentLocation.latitude.toString()
                textViewLongitude.text = currentLocation.longitude.toString()
                updateAddress(LatLng(currentLocation.latitude, currentLocation.longitude))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Only one permission is requested, so only the first grant result is checked.
        if (requestCode == permissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCurrentLocation()
            } else {
                Log.d("Location", "")
            }
        }
    }

    protected fun updateAddress(latLng: LatLng) {
        // getFromLocation blocks until the lookup returns.
        val gcd = Geocoder(applicationContext, Locale.getDefault())
        var addresses: List<Address>? = null
        try {
            // A maximum of 1 means at most one address is returned, and only index 0 is read
            // below.
            addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (e: IOException) {
            // After an IOException, addresses stays null. The !! on the next line then throws, and
            // showCurrentLocation's catch handles it.
            e.printStackTrace()
        }
        if (!addresses!!.isEmpty() && addresses.size > 0) {
            // The text is the sub-locality and sub-admin area joined by a comma, for example
            // "Sector 5,Northern District".
            textViewAddress.text = addresses[0].subLocality + "," + addresses[0].subAdminArea
        }
    }

    companion object {
        /**
         * The same code is sent with the permission request and matched in
         * onRequestPermissionsResult.
         */
        private var permissionRequestCode = 101
    }
}
