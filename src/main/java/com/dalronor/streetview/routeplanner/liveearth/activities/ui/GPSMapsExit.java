/*
 * Exit confirmation screen with large banner ads. Yes closes the app's activities with
 * finishAffinity, while No and the back key return to MainMenuActivity. Rate opens the app's store
 * listing. All three buttons share the activity's onClick, which switches on the clicked view's
 * id.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalronor.streetview.routeplanner.liveearth.activities.application.BaseAdActivity;
import com.dalronor.streetview.routeplanner.liveearth.activities.ui.main_menu.MainMenuActivity;
import com.dalronor.streetview.routeplanner.maps.liveearth.R;

import java.util.HashMap;

public final class GPSMapsExit extends BaseAdActivity
    implements View.OnClickListener
{

    /**
     * Id-to-view cache for findCachedView. A lookup that found nothing is repeated on each call.
     */
    private HashMap<Integer, View> viewCache;
    public Button yesButton;
    public Button noButton;
    public Button rateButton;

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

    @Override
    protected final int getLayoutResourceId()
    {
        return R.layout.activity_exit;
    }

    @Override
    public final void onBackPressed()
    {
        // Back behaves like No and returns to the menu instead of leaving the app.
        startActivity(new Intent(this, MainMenuActivity.class));
        finish();
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.btn_yes:
            finish();
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity, so the app closes rather than returning to them.
            finishAffinity();
            return;

        case R.id.btn_no:
            startActivity(new Intent(this, MainMenuActivity.class));
            finish();
            return;

        case R.id.btn_rate:
            // Opens this app's store page
            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // No app store on this device.
                e.printStackTrace();
            }
            break;
        }
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResourceId());
        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        rateButton = findViewById(R.id.btn_rate);
        loadAdmobLarge();
        loadFbBannerLarge();
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
    }
}
