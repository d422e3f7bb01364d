// Stand-in for Firebase Instance ID (a server, not to be had here): an id made once at random and kept.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Fresh UUID per process; Firebase's id persists across restarts.
     */
    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /** This install's instance id. */
    public String getId() {
        return id;
    }
}
