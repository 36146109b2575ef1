/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here). The
 * database's URL is a setting: the system property firebase.database.url, else the app's string
 * resource firebase_database_url; the stub server in stubs/stubserver answers there.
 */
package com.google.firebase.database;

import android.content.Context;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final String url;
    /** Last value of each node kept synced (JsonNull until one came), by path. */
    final Map<String, JsonElement> synced = new ConcurrentHashMap<>();
    /** Value listeners not removed. */
    final Set<ValueEventListener> attached = ConcurrentHashMap.newKeySet();

    private FirebaseDatabase(String url) {
        this.url = url.replaceAll("/+$", "");
    }

    /** The database at the URL the setting names now. */
    public static synchronized FirebaseDatabase getInstance() {
        String url = System.getProperty("firebase.database.url");
        if (url == null) {
            Context app = application();
            url = app.getString(app.getResources().getIdentifier("firebase_database_url", "string", app.getPackageName()));
        }
        if (instance == null || !instance.url.equals(url.replaceAll("/+$", ""))) {
            instance = new FirebaseDatabase(url);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application to read firebase_database_url from", e);
        }
    }
}
