/*
 * Each screen is reached with follow from the screen that started it, and time is moved on with
 * idleFor. This means every timed hand-off is checked inside a window rather than at a single
 * instant.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.app;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.follow;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.idleFor;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.DalroNor_Loading;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSLocation_SplashActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does and follows its own flow to the main menu, printing each
 * screen it reaches (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherGoesFromSplashThroughLoadingToTheMainMenu() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        GPSLocation_SplashActivity splash = Robolectric.buildActivity(GPSLocation_SplashActivity.class, launch).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        // Nothing may start after 1900 ms, yet the splash must be finishing after 2100 ms, so its
        // hand-off delay has to stay inside that window.
        idleFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertTrue(splash.isFinishing());

        DalroNor_Loading loading = follow(splash, DalroNor_Loading.class);
        // The box is ticked before start is tapped, because the loading screen refuses to start
        // without it.
        loading.getAgreementCheckbox().setChecked(true);
        loading.findViewById(R.id.start_agreement).performClick();
        // Within 1200 ms the loading screen must run its progress and finish; the printed value
        // shows where the bar stood at that moment.
        idleFor(1200);
        System.out.println("Loading progress: " + loading.getProgressBar().getProgress());
        assertTrue(loading.isFinishing());

        MainMenuActivity menu = follow(loading, MainMenuActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.rv_main);
        // A RecyclerView only has child rows after a layout pass, so it is laid out before the
        // rows are counted.
        layOut(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("  tile " + i + ": " + ((TextView) tiles.getChildAt(i).findViewById(R.id.firstLine)).getText());
        }
        // All nine rows must exist together. RecyclerView creates children only for rows that fit,
        // so a taller row or a smaller screen would fail this count.
        assertEquals(9, tiles.getChildCount());
    }
}
