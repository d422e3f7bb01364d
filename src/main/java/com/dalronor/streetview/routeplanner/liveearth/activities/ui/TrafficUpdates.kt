/*
 * Shows the user's last known location on a Google map with the traffic layer turned on. onCreate
 * builds a GoogleApiClient for LocationServices and requests the map; onStart connects the client
 * and onStop disconnects it. onConnected requests the map once more, so onMapReady can run both
 * before and after the connection. Each onMapReady tries showCurrentLocation, which asks for
 * location permission when it is missing and resumes from onRequestPermissionsResult.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity
import com.dalronor.streetview.routeplanner.maps.liveearth.R

class TrafficUpdates : BaseAdActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {
    /**
     * Failures and suspensions are ignored and nothing is retried, so the map keeps only the
     * request made in onCreate.
     */
    override fun onConnectionFailed(p0: ConnectionResult) {
    }

    override fun onConnectionSuspended(p0: Int) {
    }


    lateinit var backButton: ImageView
    lateinit var mMap: GoogleMap
    /**
     * Built in onCreate, so it exists before onStart connects it.
     */
    lateinit var apiClient: GoogleApiClient

    companion object {
        /**
         * Sent with the permission request and matched in onRequestPermissionsResult, which
         * ignores any other code.
         */
        private var permissionRequestCode = 101
    }

    override fun onStart() {
        super.onStart()
        apiClient.connect()
    }

    override fun onStop() {
        super.onStop()
        apiClient.disconnect()
    }

    override fun getLayoutResourceId() = R.layout.activity_traffic_updates


    /**
     * The back key and the back button set up in onCreate both pass an Intent for MainMenuActivity
     * to launchAfterAdmobInterstitial.
     */
    override fun onBackPressed() {
        launchAfterAdmobInterstitial(Intent(this, MainMenuActivity::class.java))

    }

    override fun onConnected(p0: Bundle?) {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapTraffic) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(getLayoutResourceId())

        loadAdmobSmall()
        loadFbBannerSmall()
        loadAdmobInterstitial()

        backButton = findViewById(R.id.back_button)
        backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                launchAfterAdmobInterstitial(Intent(this@TrafficUpdates, MainMenuActivity::class.java))

            }
        })

        apiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapTraffic) as SupportMapFragment
        mapFragment.getMapAsync(this)

    }

    /**
     * The location attempt is guarded, so an exception there still lets the traffic layer switch
     * on below.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap!!
        try {
            showCurrentLocation()
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        googleMap.isTrafficEnabled = true
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // Only the first result is read, which matches the single fine-location permission
            // requested. An empty result, as when the request is cancelled, counts as denied.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                showCurrentLocation()
            else Toast.makeText(this, "Location Permission Denied", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showCurrentLocation() {
        try {
            // Either fine or coarse permission is enough to continue. Only when both are missing
            // is fine location requested, and the method returns until the permission result calls
            // it again.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
                return
            }
            // getLastLocation returns null when no fix is known, or throws if the client is not
            // yet connected. Either way the failure lands in the catch below and no marker is
            // drawn.
            val location = LocationServices.FusedLocationApi.getLastLocation(apiClient)
            // Each successful call adds its own marker, and earlier ones are not removed.
            mMap.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)).title("You are Here"))
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 17F)
            mMap.animateCamera(cameraUpdate)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

}
