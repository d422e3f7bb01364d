/*
 * Opens directions between two LatLng points by sending a Google Maps web URL as a view intent,
 * aimed at the Google Maps app when that app is installed and enabled.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public final class MapsLauncher {

    public static final void openDirections(final Context context, LatLng coord1, LatLng coord2) {
        if (coord1 != null && coord2 != null) {
            // Locale.ENGLISH keeps a dot as decimal mark on every device; %f prints six decimals,
            // so 51.5 becomes 51.500000.
            String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f ",
                    coord1.latitude, coord1.longitude, coord2.latitude, coord2.longitude);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // Without a package set, any app that handles the URL, a browser for instance, can
            // take the intent.
            if (isPackageEnabled("com.google.android.apps.maps", context)) {
                intent.setPackage("com.google.android.apps.maps");
            }

            context.startActivity(intent);
        } else {
            Toast.makeText(context, "Please correct Your Places Names ", Toast.LENGTH_LONG).show();
        }

    }

    private static final boolean isPackageEnabled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();

        // Returns false both for a disabled app and for one not installed, which throws
        // NameNotFoundException.
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
