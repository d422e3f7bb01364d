// Stand-in for the Google Maps SDK (its renderer comes with Play services, not here).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(p -> new CameraPosition(target, p.zoom, p.tilt, p.bearing));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(p -> new CameraPosition(target, zoom, p.tilt, p.bearing));
    }

    public static CameraUpdate zoomIn() {
        // Zoom grows by 1 with no limit; the real map keeps it within its maximum zoom level.
        return new CameraUpdate(p -> new CameraPosition(p.target, p.zoom + 1, p.tilt, p.bearing));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(p -> new CameraPosition(p.target, zoom, p.tilt, p.bearing));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(p -> position);
    }
}
