/*
 * Drives the nearby-places screen and the exit screen under Robolectric. Each test launches a
 * screen through TestSupport.start, taps rows or buttons, then takes the intents the screen
 * started from its shadow and checks whether the screen is finishing. Started intents are read
 * oldest first and each one is removed once read, so every check consumes exactly one.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.clickRow;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.nextStarted;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.resolvable;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMapsExit;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMaps_NearByPlaces;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aNearbyPlaceTapSearchesTheMapsForItsName() {
        GPSMaps_NearByPlaces nearby = start(GPSMaps_NearByPlaces.class);
        RecyclerView places = nearby.findViewById(R.id.recyclerViewNearBy);
        assertEquals(15, places.getAdapter().getItemCount());
        clickRow(places, 2);
        // With no app registered for the maps search, the test expects the tap to start nothing at
        // all.
        assertNull(shadowOf(nearby).getNextStartedActivity());

        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=Bank"));
        // Registering a handler makes the same search resolvable, and row 2 is expected to search
        // for Bank.
        resolvable(search);
        clickRow(places, 2);
        // Only the data is compared, since the first tap's empty result was already consumed
        // above.
        assertEquals(search.getData(), shadowOf(nearby).getNextStartedActivity().getData());
        assertTrue(nearby.isFinishing());
    }

    @Test
    public void exitScreenLeavesOrGoesBackToTheMenu() {
        GPSMapsExit exit = start(GPSMapsExit.class);
        exit.findViewById(R.id.btn_rate).performClick();
        // Rate opens the store page for this app's own package and keeps the exit screen open.
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btn_no).performClick();
        nextStarted(exit, MainMenuActivity.class);
        assertTrue(exit.isFinishing());

        // A fresh screen is started each time, because the previous one is already finishing.
        exit = start(GPSMapsExit.class);
        exit.onBackPressed();
        nextStarted(exit, MainMenuActivity.class);

        exit = start(GPSMapsExit.class);
        exit.findViewById(R.id.btn_yes).performClick();
        // Yes closes the screen without opening anything, unlike No and Back, which both return to
        // the menu.
        assertNull(shadowOf(exit).getNextStartedActivity());
        assertTrue(exit.isFinishing());
    }
}
