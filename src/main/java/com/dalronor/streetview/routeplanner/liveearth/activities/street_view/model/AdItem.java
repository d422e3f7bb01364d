/*
 * Pairs one Facebook banner and one AdMob banner for a single list row.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.street_view.model;

import com.facebook.ads.AdView;

public class AdItem {

    public AdView facebookAd;
    public com.google.android.gms.ads.AdView adMobAd;

}
