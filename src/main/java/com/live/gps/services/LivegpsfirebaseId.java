/*
 * Fetches the Firebase instance id, logs it at debug level under the class name and returns it;
 * the private constructor leaves the static call as the only way in.
 */
package com.live.gps.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Reads this install's Firebase instance id when the main menu starts.
 */
public final class LivegpsfirebaseId {
    private LivegpsfirebaseId() {
    }

    public static String initialize() {
        String id = FirebaseInstanceId.getInstance().getId();
        Log.d("LivegpsfirebaseId", "instance id " + id);
        return id;
    }
}
