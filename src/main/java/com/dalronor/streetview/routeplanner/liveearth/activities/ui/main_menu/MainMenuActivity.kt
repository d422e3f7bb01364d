/*
 * Drives the app's main menu screen: a three-column grid of nine feature tiles, a navigation
 * drawer with sharing and store links, and a map fragment used to find the device's position.
 * onCreate fills the title and icon lists in matching order and hands them to MainMenuAdapter,
 * whose tile taps come back through onItemClick by position. The GoogleApiClient connects in
 * onStart and disconnects in onStop. Both onCreate and onConnected ask the map fragment for its
 * map, and each onMapReady checks GPS and then moves to the last known location. That move stores
 * latLng and, through updateAddress, viewAddress, which the drawer's share-location item reads
 * only when both are set.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.NavigationView
import android.support.v4.app.ActivityCompat
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.MainActivityStreet
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSCompassActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMapsExit
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMaps_NearByPlaces
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMaps_PrivacyPolicy
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.DalroNor
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.LiveEarthMapActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.LocationNavigation
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.RoutePlanningActivity
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.TrafficUpdates
import com.dalronor.streetview.routeplanner.maps.liveearth.R
import com.live.gps.services.LivegpsfirebaseId
import java.io.IOException
import java.util.Locale
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs.Companion as MenuPrefsValues

/**
 * Acts as its own listener for drawer items, API client connection events, map readiness and grid
 * tile clicks, so every callback lands in this one instance.
 */
class MainMenuActivity : BaseAdActivity(), NavigationView.OnNavigationItemSelectedListener, ConnectionCallbacks, OnConnectionFailedListener, OnMapReadyCallback, OnItemClickListener {
    /**
     * Built in onCreate but only connected in onStart, so its location calls succeed only between
     * onConnected and onStop.
     */
    lateinit var googleApiClient: GoogleApiClient
    lateinit var drawerLayout: DrawerLayout
    lateinit var drawerBtn: ImageView
    /**
     * Assigned only in onMapReady; any use before that throws, which moveToCurrentLocation's catch
     * absorbs.
     */
    lateinit var mMap: GoogleMap
    /**
     * Set only when geocoding returns an address, so it can stay uninitialized even after latLng
     * is set.
     */
    lateinit var viewAddress: String
    lateinit var latLng: LatLng
    /**
     * Assigned in onCreate, and again on tile position 6, before its GPS provider check.
     */
    private var locationManager: LocationManager? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    private var adapter: MainMenuAdapter? = null

    companion object {
        /**
         * Must match the value checked in onRequestPermissionsResult, or a granted permission
         * never triggers the location move.
         */
        private var locationPermissionRequestCode = 101
    }

    /**
     * titles and iconIds are parallel lists: index i of each forms tile i, and that index is the
     * position onItemClick switches on, so all three must stay in the same order.
     */
    private val titles = ArrayList<String>()
    private val iconIds = ArrayList<Int>()

    private fun moveToCurrentLocation() {
        try {
            // Proceeds when either fine or coarse location is granted; only when both are missing
            // does it request fine location and stop.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        locationPermissionRequestCode)
                // The grant arrives later in onRequestPermissionsResult, which calls this method
                // again.
                return
            }
            // When no last location is available, the field reads below throw and the catch ends
            // the method with no marker, camera move or stored position.
            val l = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
            val options = MarkerOptions()
            options.position(LatLng(l.latitude, l.longitude)).title("You are Here")
            mMap.addMarker(options)
            latLng = LatLng(l.latitude, l.longitude)
            // Runs the geocoder synchronously before the camera animates, so viewAddress is ready
            // as soon as latLng is.
            updateAddress(latLng)
            val cameraPosition = CameraPosition.Builder().target(LatLng(l.latitude, l.longitude)).zoom(17f) // Sets the zoom
                    .tilt(60f) // Sets the tilt of the camera to 60 degrees
                    .build() // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            // Saved as strings through the MenuPrefs companion, e.g. latitude 28.61 becomes
            // "28.61".
            MenuPrefsValues.setCurrentLatitude(l.latitude.toString())
            MenuPrefsValues.setCurrentLongitude(l.longitude.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Not cancelable, so only its two buttons can dismiss it.
     */
    private fun showEnableGpsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Enable GPS Location")
                .setCancelable(false)
                .setPositiveButton("Enable GPS") { _: DialogInterface, _: Int ->
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Tries the location move again, then opens the system location settings so
                    // the user can turn GPS on.
                    moveToCurrentLocation()
                    startActivity(intent)
                }
        builder.setNegativeButton("Cancel", CancelListener())
        val alert = builder.create()
        alert.show()
    }

    /**
     * Positions 0 to 8 follow the titles order: 0 to 2 open behind an Admob interstitial, 3 to 7
     * open directly, and 8 opens a parking map search. Any other position does nothing.
     */
    override fun onItemClick(view: View?, position: Int) {
        val intent: Intent
        if (position == 0) {
            intent = Intent(this, DalroNor::class.java)
            this.launchAfterAdmobInterstitial(intent)
        } else if (position == 1) {
            intent = Intent(this, RoutePlanningActivity::class.java)
            this.launchAfterAdmobInterstitial(intent)
        } else if (position == 2) {
            intent = Intent(this, MainActivityStreet::class.java)
            this.launchAfterAdmobInterstitial(intent)
        } else if (position == 3) {
            this.launchActivity(TrafficUpdates::class.java)
        } else if (position == 4) {
            this.launchActivity(GPSCompassActivity::class.java)
        } else if (position == 5) {
            this.launchActivity(LocationNavigation::class.java)
        } else if (position == 6) {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // With GPS off, the enable-GPS dialog shows instead of the live earth map.
            if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                checkGpsEnabled()
            } else
                this.launchActivity(LiveEarthMapActivity::class.java)
        } else if (position == 7) {
            this.launchActivity(GPSMaps_NearByPlaces::class.java)
        } else if (position == 8) {
            val openUrl = Intent(Intent.ACTION_VIEW)
            openUrl.data = Uri.parse("http://maps.google.co.in/maps?q=parking")
            // Starts the view only when some installed app can handle the URL; otherwise the tap
            // has no visible effect.
            if (openUrl.resolveActivity(packageManager) != null) {
                startActivity(openUrl)
            }
        }
    }

    /**
     * Asks the geocoder for at most one address; an IOException leaves addresses null, so
     * viewAddress keeps its earlier value or stays uninitialized.
     */
    protected fun updateAddress(latLng: LatLng) {
        val gcd = Geocoder(applicationContext, Locale.getDefault())
        var addresses: List<Address>? = null
        try {
            addresses = gcd.getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (addresses != null && !addresses.isEmpty() && addresses.size > 0) {
            // Joins sub-locality, sub-admin area and the LatLng's text on a second line, e.g.
            // "Downtown,County \n" followed by the coordinates.
            viewAddress = addresses[0].subLocality + "," + addresses[0].subAdminArea + " \n" + latLng
        }
    }

    /**
     * Every selection, known or not, closes the drawer and returns true, marking the item as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.share -> {
                try {
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "text/plain"
                    i.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                    // The shared text carries a store link built from this app's own package name.
                    i.putExtra(Intent.EXTRA_TEXT, "\n Please give it a try! \n" + "https://play.google.com/store/apps/details?id=" + applicationContext.packageName + " \n\n")
                    startActivity(Intent.createChooser(i, "Choose one"))
                } catch (e: Exception) {
                    e.toString()
                }

            }
            R.id.more -> {
                val uriStr = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"
                val goMarket = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
                startActivity(goMarket)
            }
            R.id.rate_us -> {
                // The market scheme needs a store app, so a missing one raises
                // ActivityNotFoundException, caught below.
                val marketUri = Uri.parse("market://details?id=" + applicationContext.packageName)
                val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, marketUri)
                try {
                    startActivity(myAppLinkToMarket)
                } catch (e: ActivityNotFoundException) {
                    // No app store on this device.
                    e.printStackTrace()
                }
            }
            // The privacy policy screen opens behind a Facebook interstitial rather than an Admob
            // one.
            R.id.privacy_policy -> launchAfterFbInterstitial(Intent(this, GPSMaps_PrivacyPolicy::class.java))
            R.id.share_Loc -> {
                // The isInitialized checks avoid reading the lateinit fields before a location is
                // found. Both are needed because geocoding can fail after latLng is set.
                val address = if (::viewAddress.isInitialized) viewAddress else ""
                val latLng = if (::latLng.isInitialized) latLng else null
                // Sharing needs both parts; with latLng set but no address, the toast shows
                // instead.
                if (address != "" && latLng != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    // Produces a maps query link such as "...q=loc:28.61,77.2" followed by the
                    // address on a new line.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "http://maps.google.com/maps?q=loc:" + latLng.latitude + "," +
                            latLng.longitude + "" + "\n   " + address)
                    startActivity(Intent.createChooser(shareIntent, "Share link!"))
                } else {
                    Toast.makeText(this, "Location Not Found", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Looks the drawer up by id each time; it is the same view held in drawerLayout.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_main_menu2

    /**
     * Back opens the exit screen behind an interstitial instead of finishing this activity
     * directly.
     */
    override fun onBackPressed() {
        this.launchAfterFbInterstitial(Intent(this, GPSMapsExit::class.java))
    }

    /**
     * Asking for the map again here makes onMapReady, and so the location move, run after each
     * connection, when the fused provider can answer.
     */
    override fun onConnected(bundle: Bundle?) {
        // The double-bang throws if the layout has no map fragment with this id.
        val supportMapFragment = supportFragmentManager.findFragmentById(R.id.fragmentGone) as SupportMapFragment?
        supportMapFragment!!.getMapAsync(this)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {}
    override fun onConnectionSuspended(i: Int) {}
    override fun onCreate(savedInstanceState: Bundle?) {
        // The content view must be set before any findViewById below, and both lists must be
        // filled before the adapter is built from them.
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutResourceId())
        LivegpsfirebaseId.initialize()
        /* Initialize the Interstitial Ads */
        loadAdmobInterstitial()
        loadFbInterstitial()
        /*before Creating views Initialize Strings titles RecyclerView*/
        titles.add(getString(R.string.gps_navigation))
        titles.add(getString(R.string.route_planner))
        titles.add(getString(R.string.street_view))
        titles.add(getString(R.string.traffic_updates))
        titles.add(getString(R.string.compass))
        titles.add(getString(R.string.address_finder))
        titles.add(getString(R.string.live_earth_map))
        titles.add(getString(R.string.nearby_places))
        titles.add(getString(R.string.public_parking))

        /*before Creating views Initialize Drawable Resources ID  RecyclerView*/
        iconIds.add(R.drawable.gps_navigation)
        iconIds.add(R.drawable.route_plaining)
        iconIds.add(R.drawable.street)
        iconIds.add(R.drawable.traffic_updates)
        iconIds.add(R.drawable.compass)
        iconIds.add(R.drawable.location_navigator)
        iconIds.add(R.drawable.live_earth_map)
        iconIds.add(R.drawable.near_by_places)
        iconIds.add(R.drawable.public_parking)

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        /* find the recyclerView for the main Menu */
        recyclerView = findViewById(R.id.rv_main)
        // Three columns, scrolling vertically.
        layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recyclerView!!.layoutManager = layoutManager
        // Passing this activity makes onItemClick receive the tile taps.
        adapter = MainMenuAdapter(titles, iconIds, this)
        recyclerView!!.adapter = adapter

        //GoogleApiClient
        googleApiClient = GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build()

        //Map Fragment
        val mapFragment = supportFragmentManager.findFragmentById(R.id.fragmentGone) as SupportMapFragment
        mapFragment.getMapAsync(this)

        /* Initialize Banner Ads */
        this.loadAdmobLarge()
        this.loadFbBannerLarge()

        /* Findview For Dtawerlayout and Initialize Listner */
        drawerBtn = findViewById(R.id.drawer_btn)
        drawerLayout = findViewById(R.id.drawer_layout)
        drawerBtn.setOnClickListener { findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START) }
        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView.setNavigationItemSelectedListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    /**
     * The GPS check comes first so the user is prompted even if no location follows; the
     * double-bang throws if the map is null.
     */
    override fun onMapReady(googleMap: GoogleMap?) {

        checkGpsEnabled()
        mMap = googleMap!!
        try {
            moveToCurrentLocation()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The settings item is consumed without further action; other ids fall through to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Only the first result is checked, matching the single permission that moveToCurrentLocation
     * requests.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == locationPermissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                moveToCurrentLocation()
            } else {
                Toast.makeText(this, "Location Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // connect returns at once; onConnected is called later when the connection is made.
        googleApiClient.connect()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with connect in onStart, so the client is connected only while the activity is
        // visible.
        googleApiClient.disconnect()
    }

    /**
     * Used for the dialog's Cancel button: it only dismisses the dialog.
     */
    class CancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Only the GPS provider counts, so network-based location alone still brings up the dialog; a
     * null manager shows a toast instead.
     */
    fun checkGpsEnabled() {
        if (locationManager != null) {
            if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showEnableGpsDialog()
            }
        } else {
            Toast.makeText(applicationContext, "please wait!", Toast.LENGTH_SHORT).show()
        }
    }
}
