// Stand-in for the Google Maps SDK (its renderer comes with Play services, not here): a change to
// the camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition applyTo(CameraPosition position);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
