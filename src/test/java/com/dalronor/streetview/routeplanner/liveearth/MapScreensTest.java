/*
 * Checks each map screen once its map is ready: street view, traffic, address finder, live earth
 * and TestWaveView. Inputs come from the MenuPrefs street coordinates, TestSupport's permission
 * grant and last known location, and TestGeocoder's address. Results are read back from map
 * markers, camera target, zoom and tilt, map type and enabled layers, plus the views each screen
 * toggles.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.grantLocation;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.idle;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.mapOf;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.nextStarted;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.setLastLocation;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.MainActivityStreet;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.LiveEarthMapActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.LocationNavigation;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.StreetViewClass;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.TestWaveView;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.TrafficUpdates;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * Shared check for screens that mark the device position: exactly one marker titled You are
     * Here, with both the marker and the camera target equal to the given point. LatLng equality
     * is exact, so no rounding is tolerated.
     */
    private static void assertYouAreHere(GoogleMap map, double latitude, double longitude) {
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("You are Here", marker.getTitle());
        assertEquals(new LatLng(latitude, longitude), marker.getPosition());
        assertEquals(new LatLng(latitude, longitude), map.getCameraPosition().target);
    }

    @Test
    public void streetViewPutsTheMapAndThePanoramaAtTheChosenStreet() {
        // Street view takes its place from the MenuPrefs street strings set before start, not from
        // the device location; they parse to 40.7 and -74.0.
        MenuPrefs.Companion.setStreetLatitude("40.7");
        MenuPrefs.Companion.setStreetLongitude("-74.0");
        StreetViewClass screen = start(StreetViewClass.class);
        GoogleMap map = mapOf(screen, R.id.Streetmap);
        assertEquals(new LatLng(40.7, -74.0), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(40.7, -74.0), map.getCameraPosition().target);
        // This screen shows the street's map at zoom 18 with traffic turned on.
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        assertTrue(map.isTrafficEnabled());
        // A one-element array lets the lambda hand the panorama out, and idle runs the queued
        // callback before the panorama's position is read.
        final StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((StreetViewPanoramaFragment) screen.getFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        idle();
        assertEquals(new LatLng(40.7, -74.0), panorama[0].getLocation().position);

        View street = screen.findViewById(R.id.streetView);
        View mapView = screen.findViewById(R.id.mapView);
        // Each tap of iv_switch toggles the two frames: the first shows the panorama and hides the
        // map, and the second brings the map back.
        screen.findViewById(R.id.iv_switch).performClick();
        assertEquals(View.VISIBLE, street.getVisibility());
        assertEquals(View.GONE, mapView.getVisibility());
        screen.findViewById(R.id.iv_switch).performClick();
        assertEquals(View.GONE, street.getVisibility());
        assertEquals(View.VISIBLE, mapView.getVisibility());

        // Back goes to the street list and finishes this screen, so the screen is not left on the
        // stack.
        screen.onBackPressed();
        nextStarted(screen, MainActivityStreet.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void trafficTurnsTrafficOnAndCentresOnTheLocation() {
        grantLocation();
        setLastLocation(48.1, 11.6);
        TrafficUpdates screen = start(TrafficUpdates.class);
        GoogleMap map = mapOf(screen, R.id.mapTraffic);
        // The last known location passes through unchanged as marker and camera target, shown at
        // zoom 17.
        assertYouAreHere(map, 48.1, 11.6);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        assertTrue(map.isTrafficEnabled());
        // The back button starts the menu again and finishes this screen, rather than only closing
        // it.
        screen.findViewById(R.id.back_button).performClick();
        nextStarted(screen, MainMenuActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addressFinderShowsTheCoordinatesAndTheGeocodedAddress() {
        grantLocation();
        setLastLocation(48.1, 11.6);
        TestGeocoder.here = TestGeocoder.place(48.1, 11.6, "Schwabing", "Munich");
        LocationNavigation screen = start(LocationNavigation.class);
        // Coordinates appear as plain Double text, and the address joins the geocoder's two parts
        // with a comma.
        assertEquals("48.1", ((TextView) screen.findViewById(R.id.textViewLatitude)).getText().toString());
        assertEquals("11.6", ((TextView) screen.findViewById(R.id.textViewLongitude)).getText().toString());
        assertEquals("Schwabing,Munich", ((TextView) screen.findViewById(R.id.textViewAddress)).getText().toString());
        GoogleMap map = mapOf(screen, R.id.mapAddress);
        assertYouAreHere(map, 48.1, 11.6);
        // The camera is tilted 60 degrees, with the buildings and traffic layers both on.
        assertEquals(60f, map.getCameraPosition().tilt, 0);
        assertTrue(map.isBuildingsEnabled() && map.isTrafficEnabled());
    }

    @Test
    public void liveEarthStartsSatelliteAndTheViewsSwitchTheType() {
        grantLocation();
        // A position south and west of zero checks that negative coordinates pass through
        // unchanged.
        setLastLocation(-22.9, -43.2);
        LiveEarthMapActivity screen = start(LiveEarthMapActivity.class);
        GoogleMap map = mapOf(screen, R.id.mapLiveEarthMap);
        // The map opens in satellite mode rather than the normal type.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertYouAreHere(map, -22.9, -43.2);
        assertTrue(map.isMyLocationEnabled() && map.getUiSettings().isZoomControlsEnabled());

        View types = screen.findViewById(R.id.linearType);
        // The type buttons start hidden; showOptions shows them, and a second tap hides them
        // again.
        assertEquals(View.GONE, types.getVisibility());
        screen.findViewById(R.id.showOptions).performClick();
        assertEquals(View.VISIBLE, types.getVisibility());
        screen.findViewById(R.id.terrainMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        // Each type button sets its own map type directly, whatever type was active before.
        screen.findViewById(R.id.normalMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        screen.findViewById(R.id.satelliteMap).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        screen.findViewById(R.id.showOptions).performClick();
        assertEquals(View.GONE, types.getVisibility());

        // mapDimention reframes the camera on the position at zoom 18 with a 60 degree tilt.
        screen.findViewById(R.id.mapDimention).performClick();
        assertEquals(new LatLng(-22.9, -43.2), map.getCameraPosition().target);
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        assertEquals(60f, map.getCameraPosition().tilt, 0);
    }

    @Test
    public void liveEarthAsksForLocationAndTurnsMyLocationOnOnceGranted() {
        setLastLocation(48.1, 11.6);
        LiveEarthMapActivity screen = start(LiveEarthMapActivity.class);
        GoogleMap map = mapOf(screen, R.id.mapLiveEarthMap);
        // Without a grant the my-location layer stays off. The test replies to the screen's own
        // last request so that the request code and permission names match.
        assertFalse(map.isMyLocationEnabled());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        grantLocation();
        // After a granted reply the layer turns on and the position is marked, so the permission
        // callback also fetches the location.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
        assertYouAreHere(map, 48.1, 11.6);
    }

    @Test
    public void testWaveViewMarksTheLocationWithTrafficAndZoomControls() {
        grantLocation();
        setLastLocation(48.1, 11.6);
        TestWaveView screen = start(TestWaveView.class);
        // TestWaveView exposes its map as the googleMap field, so the map is read from that field
        // directly instead of through mapOf.
        assertYouAreHere(screen.googleMap, 48.1, 11.6);
        assertTrue(screen.googleMap.isTrafficEnabled());
        assertTrue(screen.googleMap.getUiSettings().isZoomControlsEnabled());
    }

    @Test
    public void testWaveViewAnswersARefusalAndAGrantBeforeAnyFix() {
        TestWaveView screen = start(TestWaveView.class);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // A refusal shows a toast and marks nothing, yet traffic is already on, so the map is set
        // up whatever the permission result.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.googleMap.getMarkers().size());
        assertTrue(screen.googleMap.isTrafficEnabled());

        grantLocation();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting now still marks nothing, because this test set no last known location.
        assertEquals(0, screen.googleMap.getMarkers().size());
    }
}
