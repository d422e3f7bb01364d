// Stand-in for the Google Maps SDK (its renderer comes with Play services, not here): keeps the
// position it is set to and its camera-change listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public class StreetViewPanorama {
    public interface OnStreetViewPanoramaCameraChangeListener {
        void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera camera);
    }

    public interface OnStreetViewPanoramaChangeListener {
        void onStreetViewPanoramaChange(StreetViewPanoramaLocation location);
    }

    private StreetViewPanoramaLocation location;
    private OnStreetViewPanoramaCameraChangeListener cameraChangeListener;

    StreetViewPanorama() {
    }

    /**
     * The radius is ignored and the location is exactly this point; the real panorama searches
     * within the radius and may find none.
     */
    public void setPosition(LatLng position, int radius) {
        location = new StreetViewPanoramaLocation(position);
    }

    public StreetViewPanoramaLocation getLocation() {
        return location;
    }

    public void setOnStreetViewPanoramaCameraChangeListener(OnStreetViewPanoramaCameraChangeListener listener) {
        cameraChangeListener = listener;
    }
}
