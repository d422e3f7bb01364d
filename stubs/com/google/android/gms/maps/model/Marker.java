// Stand-in for the Google Maps SDK model classes (Play services, not here).
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
