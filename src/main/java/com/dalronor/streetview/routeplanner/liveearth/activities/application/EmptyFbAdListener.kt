/*
 * Supplies a Facebook ad listener whose four callbacks all do nothing, for banners that need a
 * listener but no reaction.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.application

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener

class EmptyFbAdListener : AdListener {
    override fun onError(ad: Ad?, adError: AdError?) {}

    override fun onAdLoaded(ad: Ad?) {}

    override fun onAdClicked(ad: Ad?) {}

    override fun onLoggingImpression(ad: Ad?) {}
}
