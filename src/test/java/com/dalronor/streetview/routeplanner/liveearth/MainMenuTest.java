/*
 * Tests the main menu's map, its permission handling, tile routing, GPS check and drawer. Each
 * case starts a fresh MainMenuActivity after arranging its inputs through TestSupport: a location
 * grant, a last known location, TestGeocoder's address for that spot, and resolvable intents. The
 * results are read from the map, MenuPrefs, started intents, toasts and dialogs.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.clickRow;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.grantLocation;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.mapOf;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.nextStarted;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.resolvable;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.setLastLocation;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalronor.streetview.routeplanner.liveearth.activities.street_view.MainActivityStreet;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.DalroNor;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSCompassActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMapsExit;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMaps_NearByPlaces;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMaps_PrivacyPolicy;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.LiveEarthMapActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.LocationNavigation;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.RoutePlanningActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.TrafficUpdates;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MenuPrefs;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void mapMarksAndSavesTheCurrentPlaceAndItsAddressIsShared() {
        grantLocation();
        setLastLocation(48.1, 11.6);
        // TestGeocoder.here answers the reverse lookup of the position; its two names are what the
        // shared text joins with a comma.
        TestGeocoder.here = TestGeocoder.place(48.1, 11.6, "Schwabing", "Munich");
        MainMenuActivity menu = start(MainMenuActivity.class);

        GoogleMap map = mapOf(menu, R.id.fragmentGone);
        // The menu places one marker at the position, centres the camera on it at zoom 17, and
        // saves the position to MenuPrefs, where other screens such as DalroNor read it.
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("You are Here", marker.getTitle());
        assertEquals(48.1, marker.getPosition().latitude, 0);
        assertEquals(11.6, map.getCameraPosition().target.longitude, 0);
        assertEquals(17f, map.getCameraPosition().zoom, 0);
        // The position is saved as the plain Double text, so 48.1 stays 48.1 with no padding.
        assertEquals("48.1", MenuPrefs.Companion.getCurrentLatitude());
        assertEquals("11.6", MenuPrefs.Companion.getCurrentLongitude());

        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.share_Loc, 0);
        // Sharing goes through a chooser, so the real send intent is taken out of the chooser's
        // EXTRA_INTENT.
        Intent shared = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message, so a mismatch prints what was actually
        // shared.
        assertTrue(text, text.startsWith("http://maps.google.com/maps?q=loc:48.1,11.6"));
        assertTrue(text, text.contains("Schwabing,Munich"));
    }

    @Test
    public void withoutPermissionTheMenuAsksForItAndReportsTheRefusal() {
        MainMenuActivity menu = start(MainMenuActivity.class);
        // With no grant, the menu asks with request code 101. The denial toast follows, no marker
        // is placed and no position is saved.
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);
        assertEquals("Location Permission Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mapOf(menu, R.id.fragmentGone).getMarkers().size());
        assertNull(MenuPrefs.Companion.getCurrentLatitude());
    }

    @Test
    public void tilesOpenTheirScreens() {
        grantLocation();
        setLastLocation(48.1, 11.6);
        // Index n is the screen that tile n must open. Tile 8, the parking search, is checked
        // separately below because it opens a URI rather than a screen.
        Class<?>[] screens = {DalroNor.class, RoutePlanningActivity.class, MainActivityStreet.class, TrafficUpdates.class,
                GPSCompassActivity.class, LocationNavigation.class, LiveEarthMapActivity.class, GPSMaps_NearByPlaces.class};
        for (int tile = 0; tile < screens.length; tile++) {
            // A fresh menu is started for every tile, because the first three taps finish the menu
            // they came from.
            MainMenuActivity menu = start(MainMenuActivity.class);
            clickRow(menu.findViewById(R.id.rv_main), tile);
            nextStarted(menu, screens[tile]);
            // The first three open behind the AdMob interstitial, which finishes the menu.
            assertEquals(tile < 3, menu.isFinishing());
        }

        Intent parking = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=parking"));
        MainMenuActivity menu = start(MainMenuActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.rv_main);
        clickRow(tiles, 8);
        // No app can open the parking URI yet, so the tap starts nothing; after resolvable
        // registers a handler, the same tap starts it.
        assertNull(shadowOf(menu).getNextStartedActivity());
        resolvable(parking);
        clickRow(tiles, 8);
        // Only the data is compared, so the tile's action and flags may differ from this intent.
        assertEquals(parking.getData(), shadowOf(menu).getNextStartedActivity().getData());
    }

    @Test
    public void liveEarthTileAsksForGpsWhenItIsOff() {
        grantLocation();
        // GPS is turned off in the location shadow before the menu starts, while the permission
        // stays granted.
        shadowOf((LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainMenuActivity menu = start(MainMenuActivity.class);
        // Clearing the dialog record first makes sure the dialog checked below is the one this tap
        // opened.
        ShadowAlertDialog.reset();
        clickRow(menu.findViewById(R.id.rv_main), 6);
        // Tile 6, live earth, shows the GPS dialog instead of opening its screen.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void drawerItemsAndBackLeadOnward() {
        MainMenuActivity menu = start(MainMenuActivity.class);
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.share_Loc, 0);
        // With no saved position, share only shows a toast.
        assertEquals("Location Not Found", ShadowToast.getTextOfLatestToast());
        drawer.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        nextStarted(menu, GPSMaps_PrivacyPolicy.class);
        drawer.getMenu().performIdentifierAction(R.id.rate_us, 0);
        // Rate us opens this app's own store page through the market: scheme.
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());

        menu.onBackPressed();
        nextStarted(menu, GPSMapsExit.class);
        // Back starts the exit screen on top of the menu without finishing the menu.
        assertFalse(menu.isFinishing());
        // The Facebook rectangle failed, so the AdMob rectangle is shown in its place.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.admoblarge).getVisibility());
    }
}
