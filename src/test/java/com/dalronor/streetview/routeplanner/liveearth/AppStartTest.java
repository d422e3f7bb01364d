package com.dalronor.streetview.routeplanner.liveearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its launcher does and follows its own flow to the main menu, printing each
 * screen it reaches (the README's start command runs this class alone).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        return screen;
    }

    @Test
    public void launcherGoesFromSplashThroughLoadingToTheMainMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        GPSLocation_SplashActivity splash = (GPSLocation_SplashActivity) Robolectric
                .buildActivity(GPSLocation_SplashActivity.class, launch).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());

        DalroNor_Loading loading = follow(splash, DalroNor_Loading.class);
        loading.getAgreementCheckbox().setChecked(true);
        loading.findViewById(R.id.start_agreement).performClick();
        for (int tick = 0; tick < 120; tick++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        System.out.println("Loading progress: " + loading.getProgressBar().getProgress());
        assertTrue(loading.isFinishing());

        MainMenuActivity menu = follow(loading, MainMenuActivity.class);
        RecyclerView tiles = menu.findViewById(R.id.rv_main);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 2400);
        assertEquals(9, tiles.getAdapter().getItemCount());
        for (int i = 0; i < tiles.getChildCount(); i++) {
            System.out.println("  tile " + i + ": " + ((TextView) tiles.getChildAt(i).findViewById(R.id.firstLine)).getText());
        }
        assertEquals(9, tiles.getChildCount());
    }
}
