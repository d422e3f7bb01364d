/*
 * Covers the loading screen DalroNor_Loading. The agreement checkbox state carries over to new
 * instances, and the start button only toasts until that box is ticked. Pausing abandons a running
 * progress, the privacy link opens a page from the app's assets, and failed small banners leave
 * only the child of fb_banner_small visible.
 */
package com.dalronor.streetview.routeplanner.liveearth;

import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.follow;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.idleFor;
import static com.dalronor.streetview.routeplanner.liveearth.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.dalronor.streetview.routeplanner.liveearth.activities.ui.DalroNor_Loading;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.GPSMaps_PrivacyPolicy;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    @Test
    public void agreementIsKeptAcrossARestartOfTheScreen() {
        DalroNor_Loading first = start(DalroNor_Loading.class);
        assertFalse(first.getAgreementCheckbox().isChecked());
        first.getAgreementCheckbox().setChecked(true);
        // A second instance, started while the first is still open, already sees the tick, so the
        // state is stored as soon as the box is toggled.
        assertTrue(start(DalroNor_Loading.class).getAgreementCheckbox().isChecked());
        first.getAgreementCheckbox().setChecked(false);
        // Unticking is stored the same way, so the next instance always follows the last toggle.
        assertFalse(start(DalroNor_Loading.class).getAgreementCheckbox().isChecked());
    }

    @Test
    public void startIsRefusedUntilTheTermsAreTicked() {
        DalroNor_Loading loading = start(DalroNor_Loading.class);
        loading.findViewById(R.id.start_agreement).performClick();
        // 1500 ms is longer than the 1200 ms the accepted start needs in AppStartTest. If nothing
        // starts here, the refusal held, rather than time running short.
        idleFor(1500);
        assertEquals("Agree To Terms and Condition", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, loading.getProgressBar().getVisibility());
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.isFinishing());
    }

    @Test
    public void pausingStopsTheProgressUntilStartIsTappedAgain() {
        ActivityController<DalroNor_Loading> controller = Robolectric.buildActivity(DalroNor_Loading.class).setup();
        DalroNor_Loading loading = controller.get();
        loading.getAgreementCheckbox().setChecked(true);
        loading.findViewById(R.id.start_agreement).performClick();
        idleFor(300);
        assertEquals(View.VISIBLE, loading.getProgressBar().getVisibility());
        // The bar is visible mid-run. Pausing and then idling past a full run starts nothing, so
        // pause cancels the pending progress.
        controller.pause();
        idleFor(1500);
        assertNull(shadowOf(loading).getNextStartedActivity());
        controller.resume();
        // After resume the bar is back at 0, so the next tap counts from the beginning.
        assertEquals(0, loading.getProgressBar().getProgress());
    }

    @Test
    public void privacyLinkOpensThePolicyPageFromTheAssets() {
        DalroNor_Loading loading = start(DalroNor_Loading.class);
        loading.findViewById(R.id.textPrivacy).performClick();
        GPSMaps_PrivacyPolicy policy = follow(loading, GPSMaps_PrivacyPolicy.class);
        assertEquals("file:///android_asset/privacy.html", shadowOf(policy.webView).getLastLoadedUrl());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void failedSmallBannersLeaveTheFacebookBannerShownAndHideAdMob() {
        DalroNor_Loading loading = start(DalroNor_Loading.class);
        LinearLayout facebook = loading.findViewById(R.id.fb_banner_small);
        // The ad loads fail here, yet the small banner container must still hold exactly one
        // visible child while admobsmall is gone.
        assertEquals(1, facebook.getChildCount());
        assertEquals(View.VISIBLE, facebook.getChildAt(0).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.admobsmall).getVisibility());
    }
}
