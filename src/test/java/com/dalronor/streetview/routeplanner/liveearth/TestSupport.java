/*
 * Static helpers that the screen tests share. They launch activities under Robolectric and drain
 * the main looper, and they read the intents a screen started. They also fake location
 * permissions, a last known fix and intent handlers, fetch a GoogleMap from a map fragment, and
 * lay out a RecyclerView so its rows can be found and clicked.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

final class TestSupport {
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper through the given time in small steps, as the clock would pass. */
    static void idleFor(long millis) {
        // Steps are 10 ms long, so idleFor(500) runs 50 steps. A time that is not a multiple of 10
        // rounds up: 15 runs two steps, which is 20 ms.
        for (long t = 0; t < millis; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup has already created, started and resumed the screen; idling then runs what it
        // posted to the main looper, such as the stub ad failures.
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // An explicit intent naming the screen, with no extras.
        return start(screen, new Intent(app(), screen));
    }

    static Intent nextStarted(Activity from, Class<?> expected) {
        // Takes the oldest started intent off the queue. If none was started, next is null and the
        // following line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Follows the screen that the given one started, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The started intent itself is passed on, so the new screen sees its extras.
        T screen = start(expected, nextStarted(from, expected));
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        return screen;
    }

    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static void setLastLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and the fix is stamped with the current time, so a lookup of the
        // last GPS fix finds a fresh one.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Lets an app on this device handle the given intent. */
    static void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // Any package and class name will do; the package manager only needs some match for the
        // intent.
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    static GoogleMap mapOf(FragmentActivity activity, int fragmentId) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId)).getMapAsync(m -> map[0] = m);
        // The map arrives through a callback on the main looper. Idling delivers it, and if the
        // callback never runs the result stays null.
        idle();
        return map[0];
    }

    static void layOut(RecyclerView list) {
        list.measure(0, 0);
        // measure(0, 0) leaves the sizes unspecified. The 1080 by 4000 layout gives rows room to
        // bind, and rows past that height get no holder.
        list.layout(0, 0, 1080, 4000);
    }

    static void clickRow(RecyclerView list, int position) {
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
