/*
 * Shows the splash layout in portrait and, two seconds after onCreate, opens DalroNor_Loading and
 * finishes itself.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dalronor.streetview.routeplanner.maps.liveearth.R;

public final class GPSLocation_SplashActivity extends AppCompatActivity
{
    private Handler handler;
    private boolean paused;

    public GPSLocation_SplashActivity()
    {
        handler = new Handler();
    }

    @Override
    protected final void onCreate(Bundle savedinstancestate)
    {
        super.onCreate(savedinstancestate);
        // Portrait only, so the splash layout is never rotated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        // Opens the loading screen after the splash delay
        Runnable runnable = new Runnable() {

            @Override
            public final void run()
            {
                // If the activity is already finishing, for example because the user left during
                // the delay, nothing is opened.
                if (isFinishing())
                {
                    return;
                } else
                {
                    startActivity(new Intent(GPSLocation_SplashActivity.this, DalroNor_Loading.class));
                    finish();
                    return;
                }
            }
        };
        // paused is read only here, and onPause cannot run before onCreate, so a new instance
        // always makes the post.
        if (!paused)
        {
            handler.postDelayed(runnable, 2000L);
        }
    }

    @Override
    protected final void onPause()
    {
        // Only updates the flag. A post already made still runs after the activity pauses.
        paused = true;
        super.onPause();
    }

    @Override
    protected final void onResume()
    {
        paused = false;
        super.onResume();
    }
}
