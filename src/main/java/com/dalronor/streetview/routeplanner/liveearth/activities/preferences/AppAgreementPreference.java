/*
 * Keeps one boolean, whether the user has agreed, in private SharedPreferences; init must run
 * first, or setAgreed and isAgreed find preferences null.
 */
package com.dalronor.streetview.routeplanner.liveearth.activities.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppAgreementPreference {

    private SharedPreferences preferences;
    private final String key = "pref_agreement";

    public final void init(Context context) {
        // The same string names both the preference file and the boolean key.
        preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public final void setAgreed(boolean set) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, set);
        // apply updates the in-memory value at once and writes to disk in the background, so
        // isAgreed sees the new value immediately.
        editor.apply();
    }

    public final boolean isAgreed() {
        return preferences.getBoolean(key, false);
    }
}
