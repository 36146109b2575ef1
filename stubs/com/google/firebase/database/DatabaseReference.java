/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here): a
 * node's place in the tree.
 */
package com.google.firebase.database;

import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, 0);
    }

    /** The node at a path below this one, e.g. "a/b". */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) childPath.add(segment);
        }
        return new DatabaseReference(database, childPath);
    }

    /** Keeps the node's last value, so a listener still gets it when the server can't be reached. */
    public void keepSynced(boolean keepSynced) {
        if (!keepSynced) {
            database.synced.remove(key());
        } else if (!database.synced.containsKey(key())) {
            database.synced.put(key(), JsonNull.INSTANCE);
        }
    }
}
