/*
 * Displays the privacy policy bundled as the asset file privacy.html in a WebView, locked to
 * portrait.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.dalronor.streetview.routeplanner.maps.liveearth.R;

public final class GPSMaps_PrivacyPolicy extends AppCompatActivity
{

    public WebView webView;

    public GPSMaps_PrivacyPolicy()
    {
    }

    @Override
    public final void onBackPressed()
    {
        // Back closes this screen and returns to whatever opened it, such as the loading screen's
        // privacy link. It does not step back through pages inside the WebView.
        finish();
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_privacy_policy);
        webView = findViewById(R.id.webview_privacy);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
