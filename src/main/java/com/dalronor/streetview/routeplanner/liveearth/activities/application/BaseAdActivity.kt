/*
 * Loads banner and interstitial ads from two ad networks, Facebook Audience Network and Google
 * AdMob, for subclass activities, and adds address geocoding and a cached view lookup. Each load
 * method creates or finds its ad view, stores it in a field and starts a request. The banner
 * listeners then switch which network's view is shown, so each pair of small or large loaders must
 * both run before results arrive. The launch methods read the interstitial fields, so the matching
 * load method must run first. onDestroy releases the banners and the Facebook interstitial.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.application

import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.model.LatLng
import com.dalronor.streetview.routeplanner.maps.liveearth.R

import java.io.IOException
import java.util.HashMap

/**
 * The load helpers find their containers by id, so the subclass's content view must already
 * contain views with those ids when they are called.
 */
abstract class BaseAdActivity : AppCompatActivity() {

    private var fbInterstitial: InterstitialAd? = null
    private var admobInterstitial: com.google.android.gms.ads.InterstitialAd? = null
    private var fbBannerSmall: com.facebook.ads.AdView? = null
    private var admobSmall: AdView? = null
    private var fbBannerLarge: com.facebook.ads.AdView? = null
    private var admobLarge: AdView? = null
    /**
     * Created lazily by findCachedView; maps a view id to the view found for it.
     */
    private var viewCache: MutableMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers a device with the Facebook SDK so that it receives test ads.
        AdSettings.addTestDevice("87cbe50b-b8aa-41e0-a070-29ba3a484d91")
        AdSettings.addTestDevice("87cbe50b-b8aa-41e0-a070-29ba3a484d91")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Each call is null-safe, so an ad that was never loaded is skipped.
        fbBannerSmall?.destroy()
        admobSmall?.destroy()
        fbBannerLarge?.destroy()
        admobLarge?.destroy()
        fbInterstitial?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    protected abstract fun getLayoutResourceId(): Int

    protected fun loadFbBannerSmall() {
        // Width follows the container; only the height is fixed, at 50dp.
        fbBannerSmall = com.facebook.ads.AdView(this, getString(R.string.fb_BannerAd), AdSize.BANNER_HEIGHT_50)
        val adContainer = findViewById<LinearLayout>(R.id.fb_banner_small)
        adContainer.addView(fbBannerSmall)
        fbBannerSmall!!.loadAd()

        fbBannerSmall!!.setAdListener(EmptyFbAdListener())
    }

    protected fun loadAdmobSmall() {
        admobSmall = findViewById(R.id.admobsmall)
        val request = AdRequest.Builder().build()
        admobSmall!!.loadAd(request)

        // After the AdMob result exactly one small banner is visible: AdMob when it fills, the
        // Facebook banner otherwise. Both handlers dereference fbBannerSmall with !!, so
        // loadFbBannerSmall must run before this result arrives or the callback throws.
        admobSmall!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                admobSmall!!.visibility = View.VISIBLE
                fbBannerSmall!!.visibility = View.GONE
            }

            override fun onAdFailedToLoad(i: Int) {
                fbBannerSmall!!.visibility = View.VISIBLE
                admobSmall!!.visibility = View.GONE
            }
        }
    }

    /**
     * No listener is attached here; this view's visibility is driven by the large Facebook
     * banner's listener instead.
     */
    protected fun loadAdmobLarge() {
        admobLarge = findViewById(R.id.admoblarge)
        val request = AdRequest.Builder().build()
        admobLarge!!.loadAd(request)
        Log.d("Error222", "")
    }

    protected fun loadFbBannerLarge() {
        fbBannerLarge = com.facebook.ads.AdView(this, getString(R.string.facebook_medium_rectangle_id), AdSize.RECTANGLE_HEIGHT_250)
        val adContainer = findViewById<LinearLayout>(R.id.fb_banner_large)
        adContainer.addView(fbBannerLarge)
        fbBannerLarge!!.loadAd()

        // The large AdMob view is the fallback, shown when Facebook errors and hidden when
        // Facebook fills; the Facebook view itself is never hidden. admobLarge must already be set
        // by loadAdmobLarge or these callbacks throw.
        fbBannerLarge!!.setAdListener(object : com.facebook.ads.AdListener {
            override fun onError(ad: Ad?, adError: AdError?) {
                admobLarge!!.visibility = View.VISIBLE
                Log.d("Error1", "" + adError)
            }

            override fun onAdLoaded(ad: Ad?) {
                admobLarge!!.visibility = View.GONE
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }
        })
    }


    /**
     * Looks each id up once and reuses the result later; an id that resolved to null is stored as
     * null and so is looked up again on the next call.
     */
    open fun findCachedView(resourceId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![resourceId]

        if (view == null) {
            view = this.findViewById(resourceId)
            viewCache!![resourceId] = view
        }

        return view
    }

    /**
     * Returns the same instance it stores, so launchAfterFbInterstitial can work from the field
     * later. The logging listener set here is replaced when that launch method runs.
     */
    protected fun loadFbInterstitial(): InterstitialAd {
        fbInterstitial = InterstitialAd(this, getString(R.string.fb_Interstitle))
        fbInterstitial!!.loadAd()
        Log.d("InAppPerchased", "fbInter_with")
        fbInterstitial!!.setAdListener(LoggingFbAdListener())
        return fbInterstitial!!
    }

    /**
     * No listener is set until launchAfterAdmobInterstitial installs the one that starts the
     * pending intent.
     */
    protected fun loadAdmobInterstitial(): com.google.android.gms.ads.InterstitialAd {
        admobInterstitial = com.google.android.gms.ads.InterstitialAd(this)
        admobInterstitial!!.adUnitId = getString(R.string.interstitial_ad_id)
        val request = AdRequest.Builder().build()
        admobInterstitial!!.loadAd(request)
        Log.d("InAppPerchased", "admobInter_with")
        return admobInterstitial!!
    }

    // Shows the interstitial when it is ready; otherwise the intent starts right away.
    // The intent is also started once the shown ad is dismissed.
    protected fun launchAfterFbInterstitial(intent: Intent) {
        // A loaded ad that has since been invalidated counts as not ready. fbInterstitial must
        // have been created by loadFbInterstitial, as it is dereferenced with !!.
        when {
            fbInterstitial!!.isAdLoaded && !fbInterstitial!!.isAdInvalidated -> fbInterstitial!!.show()
            else -> startActivity(intent)
        }

        // Installed after the show decision, this listener replaces LoggingFbAdListener; only
        // dismissal acts.
        fbInterstitial!!.setAdListener(object : InterstitialAdListener {
            override fun onError(ad: Ad, adError: AdError) {}

            override fun onAdLoaded(ad: Ad) {}

            override fun onInterstitialDisplayed(ad: Ad) {

            }

            override fun onInterstitialDismissed(ad: Ad) {
                startActivity(intent)
            }

            override fun onAdClicked(ad: Ad) {}

            override fun onLoggingImpression(ad: Ad) {

            }
        })
    }

    /**
     * Unlike the Facebook variant, this one also finishes the current activity, both on the
     * immediate path and after the ad closes. loadAdmobInterstitial must have run first.
     */
    protected fun launchAfterAdmobInterstitial(intent: Intent) {
        if (admobInterstitial!!.isLoaded) {
            admobInterstitial!!.show()
        } else {
            startActivity(intent)
            finish()
        }
        // Only the close event is handled; every other AdMob callback keeps the base class's empty
        // behaviour.
        admobInterstitial!!.adListener = object : AdListener() {
            override fun onAdClosed() {
                startActivity(intent)
                finish()
            }
        }
    }


    /**
     * Asks the platform Geocoder for up to 5 matches and keeps only the first, e.g. a query
     * matching three places returns the first place's latitude and longitude. Returns null when
     * the geocoder gives null, finds no match, or throws IOException, which is printed and
     * swallowed. The lookup can block on network access.
     */
    fun geocodeAddress(context: Context, strAddress: String): LatLng? {
        val coder = Geocoder(context)
        var address: List<Address>?
        var latLng: LatLng? = null

        try {
            address = coder.getFromLocationName(strAddress, 5)
            if (address == null) {
                return null
            }
            if (address.size > 0) {
                val location = address[0]
                latLng = LatLng(location.latitude, location.longitude)
            } else {
                Log.d("PlaceHave", " rety ")
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        Log.d("LocationUp", "  " + latLng)
        return latLng
    }
    /**
     * Performs the same lookup as geocodeAddress, with the same null cases.
     */
    fun geocodeAddressFallback(context: Context, strAddress: String): LatLng? {
        val coder = Geocoder(context)
        var address: List<Address>?
        var latLng: LatLng? = null

        try {
            address = coder.getFromLocationName(strAddress, 5)
            if (address == null) {
                return null
            }
            if (address.size > 0) {
                val location = address[0]
                latLng = LatLng(location.latitude, location.longitude)
            } else {
                Log.d("PlaceHave", " rety ")
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        Log.d("LocationUp", "  " + latLng)
        return latLng
    }

    /**
     * Starts the given activity class with a plain explicit intent, without showing any ad.
     */
    protected fun launchActivity(newIntent: Class<*>) {
        startActivity(Intent(this, newIntent))
    }

}
