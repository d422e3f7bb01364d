// Stand-in for the Google Maps SDK (its renderer comes with Play services, not here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
