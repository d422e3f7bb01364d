package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

    private HashMap viewCache;
    public Button yesButton;
    public Button noButton;
    public Button rateButton;

    @Override
    public final View findCachedView(int i)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(Integer.valueOf(i));
        if (view == null)
        {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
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
        // Back always goes to a fresh main menu rather than the previous screen.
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
            // finishAffinity also closes the other activities of this task below this one, so Yes
            // leaves the app.
            finishAffinity();
            return;

        case R.id.btn_no:
            startActivity(new Intent(this, MainMenuActivity.class));
            finish();
            return;

        case R.id.btn_rate:
            // Opens this app's store page
            Context context = getApplicationContext();
            Uri uri = Uri.parse((new StringBuilder("market://details?id=")).append(context.getPackageName()).toString());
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
        View view = findViewById(R.id.btn_yes);
        yesButton = (Button)view;
        view = findViewById(R.id.btn_no);
        noButton = (Button)view;
        view = findViewById(R.id.btn_rate);
        rateButton = (Button)view;
        loadAdmobLarge();
        loadFbBannerLarge();
        // All three buttons share onClick, which dispatches on view id. Clicks from any other id
        // are ignored.
        Button button = yesButton;
        button.setOnClickListener(this);
        button = noButton;
        button.setOnClickListener(this);
        button = rateButton;
        button.setOnClickListener(this);
    }
}
