/*
 * Runs the agreement-and-loading screen that follows the splash. onCreate wires the views, banner
 * ads, an interstitial and a terms checkbox whose state is kept in AppAgreementPreference. Tapping
 * the start image with the box ticked shows the progress bar and calls startProgress, which posts
 * progressRunnable on the shared handler. Each run advances the bar by one and reposts itself
 * until the count passes 100, then moves to MainMenuActivity, going through the interstitial when
 * one has loaded. onPause stops the chain and zeroes the count, and onResume clears the bar, so
 * the user must tap start again after the screen comes back.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.preferences.AppAgreementPreference;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.HashMap;

public final class DalroNor_Loading extends BaseAdActivity
{

    /**
     * Created in the constructor on the thread that builds the activity, so the runnables posted
     * to it run on the main looper.
     */
    private Handler handler;
    // Advances the progress bar; past 100 it shows the interstitial if loaded, else opens the main menu
    private Runnable progressRunnable = new Runnable() {

        @Override
        public final void run()
        {
            // Sets the bar, then increments the count. From 0 the bar shows 0 to 100 over 101
            // ticks, and after it shows 100 the count is 101, which ends the chain. With the 30 ms
            // first delay and 10 ms between ticks, this takes a little over one second.
            progressBar.setProgress(progress++);
            if (progress > 100)
            {
                // When no ad has finished loading by the last tick, the branch below goes straight
                // to the menu instead of waiting for one.
                if (interstitialAd != null && interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                    // The listener is attached after show(), and the tick chain is not reposted
                    // here. The menu opens only when the user closes the ad.
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public final void onAdClosed()
                        {
                            // Skips the launch if the activity is already closing, so the menu is
                            // not started twice.
                            if (!DalroNor_Loading.this.isFinishing())
                            {
                                DalroNor_Loading.this.startActivity(new Intent(DalroNor_Loading.this, MainMenuActivity.class));
                                DalroNor_Loading.this.finish();
                            }
                        }
                    });
                    return;
                }
                if (!isFinishing())
                {
                    startActivity(new Intent(DalroNor_Loading.this, MainMenuActivity.class));
                    finish();
                    return;
                }
            } else
            {
                // A paused activity stops reposting, so the chain ends here. Only another
                // startProgress call starts it again.
                if (!paused)
                {
                    handler.postDelayed(this, 10L);
                    return;
                }
            }
        }
    };
    public CheckBox agreementCheckbox;
    public AppAgreementPreference appAgreementPreference;
    public InterstitialAd interstitialAd;
    /**
     * Map from view id to the view found for it, created on the first findCachedView call.
     */
    private HashMap<Integer, View> viewCache;
    private Animation slideUpAnimation;
    public ImageView startAgreementButton;
    /**
     * Set by onPause and cleared by onResume. Each tick reads it to decide whether to repost.
     */
    private boolean paused;
    public ImageView icon1;
    public ImageView icon2;
    public ProgressBar progressBar;
    public TextView privacyText;
    /**
     * The next value to draw on the bar, from 0 to 101. It is reset to 0 by onPause and can be set
     * through setLoadingProgress.
     */
    private int progress;

    public DalroNor_Loading()
    {
        handler = new Handler();
    }

    /**
     * Checks the map first and calls findViewById only on a miss. A null lookup result is stored,
     * but it is looked up again on the next call because get also returns null for it.
     */
    @Override
    public final View findCachedView(int i)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(i);
        if (view == null)
        {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Sets where the next tick resumes counting. A value of 100 or more makes the next tick draw
     * that value and then navigate.
     */
    public final void setLoadingProgress(int value)
    {
        progress = value;
    }

    @Override
    protected final int getLayoutResourceId()
    {
        return R.layout.activity_loading;
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResourceId());
        // Subscribes this install to a Firebase Cloud Messaging topic so that messages sent to the
        // topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("com.dalronor.streetview.routeplanner.maps.liveearth");
        FirebaseInstanceId.getInstance().getId();
        appAgreementPreference = new AppAgreementPreference();
        // Must precede the isAgreed read below and any checkbox change.
        appAgreementPreference.init(this);
        loadFbBannerSmall();
        loadAdmobSmall();
        progressBar = findViewById(R.id.number_progress_bar);
        privacyText = findViewById(R.id.textPrivacy);
        icon2 = findViewById(R.id.icon_2);
        icon1 = findViewById(R.id.icon_1);
        // A single Animation instance is shared by both icons through startSlideUpAnimation.
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_animation);
        startSlideUpAnimation(icon1);
        startSlideUpAnimation(icon2);
        startAgreementButton = findViewById(R.id.start_agreement);
        agreementCheckbox = findViewById(R.id.agreement_checkbox);
        // Registered before the setChecked call below, so every later toggle is saved straight to
        // the preference.
        agreementCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                appAgreementPreference.setAgreed(isChecked);
            }
        });
        // Restores the stored choice. If it is true, the listener fires and writes the same value
        // back.
        agreementCheckbox.setChecked(appAgreementPreference.isAgreed());
        // Created with the application context and loaded here, so it has until the bar finishes
        // to load. progressRunnable shows it only if isLoaded is true by then.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        privacyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                startActivity(new Intent(DalroNor_Loading.this, GPSMaps_PrivacyPolicy.class));
            }
        });
        // Loading starts only once the terms are accepted
        startAgreementButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                if (agreementCheckbox.isChecked())
                {
                    // The bar is shown only when loading starts.
                    progressBar.setVisibility(View.VISIBLE);
                    startProgress();
                    return;
                } else
                {
                    // With the box unticked, only a short toast appears. The bar stays hidden and
                    // nothing is posted.
                    Toast.makeText(DalroNor_Loading.this, "Agree To Terms and Condition", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    @Override
    protected final void onPause()
    {
        paused = true;
        // Zeroing the count here means a restart after returning begins from 0, not from where it
        // stopped.
        progress = 0;
        super.onPause();
    }

    @Override
    protected final void onResume()
    {
        paused = false;
        // Resets the bar to match the count, which onPause already set to 0.
        progressBar.setProgress(0);
        super.onResume();
    }

    public final AppAgreementPreference getAppAgreementPreference()
    {
        return appAgreementPreference;
    }

    public final CheckBox getAgreementCheckbox()
    {
        return agreementCheckbox;
    }

    public final ProgressBar getProgressBar()
    {
        return progressBar;
    }

    public final boolean isLoadingPaused()
    {
        return paused;
    }

    public final void startSlideUpAnimation(View view)
    {
        view.startAnimation(slideUpAnimation);
    }

    public final InterstitialAd getInterstitialAd()
    {
        return interstitialAd;
    }

    public final void startProgress()
    {
        // The first tick runs 30 ms after the start button is tapped. A chain that is already
        // running is dropped first, so a second tap does not start another.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 30L);
    }

    public final int getLoadingProgress()
    {
        return progress;
    }

    public final Handler getHandler()
    {
        return handler;
    }
}
