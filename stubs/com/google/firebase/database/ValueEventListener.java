// Stand-in for the Firebase Realtime Database (a server, not to be had here): one in-memory tree per process.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
