// Stand-in for Facebook Audience Network (an ad service that cannot run here): no ad for this device.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
