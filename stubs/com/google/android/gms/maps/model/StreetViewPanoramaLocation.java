// Stand-in for the Google Maps SDK model classes (Play services, not here): where a panorama stands.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaLocation {
    public final LatLng position;

    public StreetViewPanoramaLocation(LatLng position) {
        this.position = position;
    }
}
