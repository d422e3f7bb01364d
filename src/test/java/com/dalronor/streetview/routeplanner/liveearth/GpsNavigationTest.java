/*
 * Exercises the navigation screen DalroNor and MapsLauncher.openDirections. Place names, typed or
 * spoken, are resolved through TestGeocoder's name table. The outcome is one of three things: a
 * maps ACTION_VIEW intent carrying both coordinates, a toast naming what to correct, or markers on
 * the screen's map. MenuPrefs supplies the saved current position that fills the start field, and
 * a PackageManager shadow decides whether directions are sent to the maps app.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.mapOf;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.speech.RecognizerIntent;
import android.widget.EditText;

import com.dalronor.streetview.routeplanner.liveearth.activities.maps.MapsLauncher;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.DalroNor;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GpsNavigationTest {

    @Test
    public void goOpensDirectionsFromTheFirstPlaceToTheSecond() {
        // These are set before the screen starts, because the start field is filled from MenuPrefs
        // when the screen opens, joined as latitude,longitude.
        MenuPrefs.Companion.setCurrentLatitude("48.1");
        MenuPrefs.Companion.setCurrentLongitude("11.6");
        // TestGeocoder.places answers name lookups; the last two arguments are left null because
        // only the coordinates matter here.
        TestGeocoder.places.put("Munich", TestGeocoder.place(48.137, 11.575, null, null));
        TestGeocoder.places.put("Berlin", TestGeocoder.place(52.52, 13.405, null, null));
        DalroNor navigation = start(DalroNor.class);
        EditText current = navigation.findViewById(R.id.tv_currentLocation);
        assertEquals("48.1,11.6", current.getText().toString());

        current.setText("Munich");
        ((EditText) navigation.findViewById(R.id.tv_destinationLocation)).setText(" Berlin ");
        navigation.findViewById(R.id.gotonext).performClick();
        Intent directions = shadowOf(navigation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Coordinates are written with six decimals, so 48.137 appears as 48.137000; trim allows
        // for whitespace around the URI string.
        assertEquals("http://maps.google.com/maps?saddr=48.137000,11.575000&daddr=52.520000,13.405000",
                directions.getDataString().trim());

        // The current button puts the saved MenuPrefs position back over the typed name.
        navigation.findViewById(R.id.current).performClick();
        assertEquals("48.1,11.6", current.getText().toString());
    }

    @Test
    public void goWithAnEmptyFieldOnlyAsksForTheDestination() {
        DalroNor navigation = start(DalroNor.class);
        ((EditText) navigation.findViewById(R.id.tv_destinationLocation)).setText("");
        navigation.findViewById(R.id.gotonext).performClick();
        // The toast text, trailing space included, must match the app's string exactly.
        assertEquals("Please correct Your Destination ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(navigation).getNextStartedActivity());
    }

    @Test
    public void spokenPlacesFillTheirOwnFieldAndShowOnTheMap() {
        TestGeocoder.places.put("Berlin", TestGeocoder.place(52.52, 13.405, null, null));
        DalroNor navigation = start(DalroNor.class);
        GoogleMap map = mapOf(navigation, R.id.map_home);
        // Before any lookup the map holds its starting camera: latitude 48.25 at zoom 15.5.
        assertEquals(48.25, map.getCameraPosition().target.latitude, 0);
        assertEquals(15.5f, map.getCameraPosition().zoom, 0);

        navigation.findViewById(R.id.tv_mic_destination).performClick();
        // The destination mic starts speech recognition for a result, and receiveResult then
        // replies the way the recognizer would.
        ShadowActivity.IntentForResult speech = shadowOf(navigation).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Berlin")));
        shadowOf(navigation).receiveResult(speech.intent, Activity.RESULT_OK, spoken);
        assertEquals("Berlin", ((EditText) navigation.findViewById(R.id.tv_destinationLocation)).getText().toString());
        // The spoken name is geocoded and marked: the map now has two markers, and the camera
        // moves onto Berlin with traffic shown.
        assertEquals(2, map.getMarkers().size());
        assertEquals(new LatLng(52.52, 13.405), map.getCameraPosition().target);
        assertTrue(map.isTrafficEnabled());

        navigation.findViewById(R.id.tv_mic_current).performClick();
        // A cancelled recognition with no data puts the fallback text into the current-location
        // field, the one whose mic was tapped.
        shadowOf(navigation).receiveResult(shadowOf(navigation).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Try another location", ((EditText) navigation.findViewById(R.id.tv_currentLocation)).getText().toString());
    }

    @Test
    public void directionsNeedBothPlacesAndPreferTheMapsAppWhenItIsThere() {
        DalroNor screen = start(DalroNor.class);
        // A null end point alone is enough to bring up the places toast.
        MapsLauncher.openDirections(screen, new LatLng(51.5, -0.12), null);
        assertEquals("Please correct Your Places Names ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        MapsLauncher.openDirections(screen, new LatLng(51.5, -0.12), new LatLng(48.85, 2.35));
        Intent anyApp = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?saddr=51.500000,-0.120000&daddr=48.850000,2.350000", anyApp.getDataString().trim());
        // With no maps app installed the intent has no package, so any app that handles the URI
        // may open it.
        assertNull(anyApp.getPackage());

        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        maps.applicationInfo = new ApplicationInfo();
        maps.applicationInfo.packageName = maps.packageName;
        maps.applicationInfo.enabled = true;
        // Once an enabled package with that name is installed, openDirections sends the same
        // intent to it.
        shadowOf(screen.getPackageManager()).installPackage(maps);
        MapsLauncher.openDirections(screen, new LatLng(51.5, -0.12), new LatLng(48.85, 2.35));
        assertEquals("com.google.android.apps.maps", shadowOf(screen).getNextStartedActivity().getPackage());
    }
}
