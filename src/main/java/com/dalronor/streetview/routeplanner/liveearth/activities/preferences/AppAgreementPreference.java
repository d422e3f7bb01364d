package com.dalronor.streetview.routeplanner.liveearth.activities.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * init() must run before setAgreed() or isAgreed(), because both dereference preferences.
 */
public final class AppAgreementPreference {

    private SharedPreferences preferences;
    private final String key = "pref_agreement";

    public final void init(Context context) {
        // The same string names both the preference file and the boolean key.
        SharedPreferences pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        preferences = pref;
    }

    public final void setAgreed(boolean set) {
        SharedPreferences mSharedPreferences = preferences;
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, set);
        editor.apply();
    }

    public final boolean isAgreed() {
        SharedPreferences mSharedPreferences = preferences;
        // Returns false until setAgreed() has stored a value.
        return mSharedPreferences.getBoolean(key, false);
    }
}
