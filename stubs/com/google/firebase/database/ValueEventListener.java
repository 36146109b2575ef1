/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here): the
 * listener that a Query calls back on the main thread.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
