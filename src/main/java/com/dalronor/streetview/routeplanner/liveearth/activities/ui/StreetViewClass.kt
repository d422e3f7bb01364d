/*
 * Shows one stored street position two ways, as a map marker and as a Street View panorama, with a
 * switch icon toggling which one is visible. onCreate sets the layout, wires the icon, loads ads
 * and requests both the map and the panorama asynchronously. onMapReady and
 * onStreetViewPanoramaReady each read the same coordinates from MenuPrefsValues and position their
 * own view. They share no state, so either callback may arrive first.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.StreetViewPanoramaFragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.google.android.gms.maps.model.StreetViewPanoramaLocation
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.MainActivityStreet
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs.Companion as MenuPrefsValues
import com.dalronor.streetview.routeplanner.maps.liveearth.R
import kotlinx.android.synthetic.main.activity_street_view.*

class StreetViewClass : BaseAdActivity(), View.OnClickListener, OnMapReadyCallback, OnStreetViewPanoramaReadyCallback {

    // Assigned only in onMapReady, so reading it before the map callback fires throws an
    // uninitialized-property exception.
    lateinit var mMap: GoogleMap


    override fun onBackPressed() {
        launchAfterAdmobInterstitial(Intent(this, MainActivityStreet::class.java))
    }


    // Repeats a one-second scale from fromScale to toScale forever. The scale values double as
    // pivot fractions, so onCreate's (1.0f, 1.1f) pivots at the right edge and at 110% of the
    // view's height.
    fun startPulseAnimation(v: View, fromScale: Float, toScale: Float) {
        val anim = ScaleAnimation(
                fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, fromScale, Animation.RELATIVE_TO_SELF, toScale)
        anim.fillAfter = true
        anim.duration = 1000
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.RESTART
        v.startAnimation(anim)
    }

    override fun onClick(v: View?) {
        // v is force-unwrapped, so a null view throws. Only the switch icon is handled: each tap
        // hides one of streetView and mapView, shows the other and swaps the icon. If streetView
        // is INVISIBLE, neither branch runs.
        if (v!!.id == R.id.iv_switch) {
            if (streetView.visibility == View.GONE) {
                mapView.visibility = View.GONE
                streetView.visibility = View.VISIBLE
                iv_switch.setImageResource(R.drawable.tre_dmap)
                Log.d("Visibility", "MapViwe")
            } else if (streetView.visibility == View.VISIBLE) {
                mapView.visibility = View.VISIBLE
                streetView.visibility = View.GONE
                iv_switch.setImageResource(R.drawable.street)
                Log.d("Visibility", "StrrtView")
            }
        }
    }

    override fun getLayoutResourceId() = R.layout.activity_street_view


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
        iv_switch.setOnClickListener(this)


        loadAdmobSmall()
        loadFbBannerSmall()
        loadAdmobInterstitial()
        startPulseAnimation(iv_switch, 1.0f, 1.1f)
        // The map is found through the support fragment manager and the panorama through the
        // framework fragmentManager, so each must be declared in the layout with the matching
        // fragment class. A missing panorama fragment makes its cast throw.
        var mapFragment = supportFragmentManager.findFragmentById(R.id.Streetmap) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        var streetViewPanoramaFragment = fragmentManager.findFragmentById(R.id.streetviewpanorama) as StreetViewPanoramaFragment
        streetViewPanoramaFragment.getStreetViewPanoramaAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        mMap = googleMap!!
        val streetPosition = LatLng(MenuPrefsValues.getStreetLatitude()!!.toDouble(), MenuPrefsValues.getStreetLongitude()!!.toDouble())
        mMap.addMarker(MarkerOptions().position(streetPosition))
        // The camera jumps to the point, jumps again at zoom 17, then runs three animations. Each
        // animateCamera call cancels one still running, so the view settles on the zoom 18,
        // 60-degree tilt position built below.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(streetPosition))
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(streetPosition, 17f))
        mMap.animateCamera(CameraUpdateFactory.zoomIn())
        mMap.setBuildingsEnabled(true)
        mMap.setTrafficEnabled(true)
        mMap.animateCamera(CameraUpdateFactory.zoomTo(17f), 5000, null)


        val cameraPosition = CameraPosition.Builder()
                .target(streetPosition)      // Sets the center of the map
                .zoom(18f)         // Sets the zoom
                .tilt(60f)         // Sets the tilt of the camera
                .build()
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))


    }

    override fun onStreetViewPanoramaReady(panorama: StreetViewPanorama?) {
        val streetPosition = LatLng(MenuPrefsValues.getStreetLatitude()!!.toDouble(), MenuPrefsValues.getStreetLongitude()!!.toDouble())
        // The 5000 is a search radius in metres, so the panorama opens at the nearest imagery
        // within 5 km of the stored point, not necessarily at it.
        panorama!!.setPosition(streetPosition, 5000)
        Log.d("Visibility", "MapViwe" + MenuPrefsValues.getStreetLatitude()!!.toDouble())
        panorama.setOnStreetViewPanoramaCameraChangeListener(CameraChangeListener)
    }


    // Creates a panorama change listener on each camera change without registering it
    object CameraChangeListener : StreetViewPanorama.OnStreetViewPanoramaCameraChangeListener {

        override fun onStreetViewPanoramaCameraChange(streetViewPanoramaCamera: StreetViewPanoramaCamera?) {
            val listener = object : StreetViewPanorama.OnStreetViewPanoramaChangeListener {
                override fun onStreetViewPanoramaChange(location: StreetViewPanoramaLocation?) {

                }
            }

        }
    }


}
