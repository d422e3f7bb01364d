/*
 * Pairs a map position with its address text; both are set once in the constructor, stored as
 * given, and only read afterwards through the getters.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import com.google.android.gms.maps.model.LatLng;

public final class PlaceResult {
    private LatLng latLng;
    private String address;

    public PlaceResult(LatLng latLng, String address) {
        this.latLng = latLng;
        this.address = address;
    }

    public final LatLng getLatLng() {
        return this.latLng;
    }

    public final String getAddress() {
        return this.address;
    }
}
