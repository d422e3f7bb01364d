/*
 * Supplies a Facebook interstitial listener that only writes each of its six callbacks to the
 * debug log under one tag; loadFbInterstitial attaches it.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.application

import android.util.Log

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

class LoggingFbAdListener : InterstitialAdListener {
    override fun onAdClicked(ad: Ad) {
        Log.d("FacebookAdsLog", "Clicked")
    }

    override fun onAdLoaded(ad: Ad) {
        Log.d("FacebookAdsLog", "Loaded")
    }

    /**
     * The AdError is not logged, so the log shows that a failure happened but not its cause.
     */
    override fun onError(ad: Ad, adError: AdError) {
        Log.d("FacebookAdsLog", "Errors")
    }

    override fun onInterstitialDismissed(ad: Ad) {
        Log.d("FacebookAdsLog", "Dismissed")
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        Log.d("FacebookAdsLog", "Displayed")
    }

    override fun onLoggingImpression(ad: Ad) {
        Log.d("FacebookAdsLog", "Impressinon")
    }
}
