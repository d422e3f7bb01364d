// Stand-in for the Firebase Realtime Database (a server, not to be had here): one in-memory tree per process.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
