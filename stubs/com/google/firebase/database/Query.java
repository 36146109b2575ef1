/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here): reads
 * a node from the database's REST interface (GET <url>/<path>.json) on a background thread and
 * calls back on the main thread. A value listener keeps the stream open (Accept: text/event-stream)
 * and is called again with the whole node each time the server sends a change, until it is
 * removed (its stream then closes at the next line the server sends).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    final FirebaseDatabase database;
    /** Path segments from the root, e.g. ["AllMovieImages", "Some movie"]. */
    final List<String> path;
    private final int limitLast;

    Query(FirebaseDatabase database, List<String> path, int limitLast) {
        this.database = database;
        this.path = path;
        this.limitLast = limitLast;
    }

    /** Only the last children in key order. */
    public Query limitToLast(int limit) {
        return new Query(database, path, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.attached.add(listener);
        read(listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.attached.remove(listener);
    }

    private void read(ValueEventListener listener, boolean stream) {
        Thread thread = new Thread(() -> {
            boolean delivered = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url()).openConnection();
                if (stream) connection.setRequestProperty("Accept", "text/event-stream");
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                if (!stream) {
                    deliver(listener, JsonParser.parseReader(in), false);
                    return;
                }
                // Events: "event: put" then "data: {"path":"/","data":<node>}"; others are ignored.
                String event = "";
                for (String line; (line = in.readLine()) != null; ) {
                    if (!database.attached.contains(listener)) {
                        connection.disconnect();
                        return;
                    } else if (line.startsWith("event:")) {
                        event = line.substring(6).trim();
                    } else if (line.startsWith("data:") && event.equals("put")) {
                        deliver(listener, JsonParser.parseString(line.substring(5)).getAsJsonObject().get("data"), true);
                        delivered = true;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // A synced node read before is still delivered; a stream that ends after data
                // came just stops.
                JsonElement cached = database.synced.get(key());
                if (!delivered && cached != null && !cached.isJsonNull()) {
                    deliver(listener, cached, stream);
                } else if (!delivered) {
                    MAIN.post(() -> {
                        if (!stream || database.attached.contains(listener)) listener.onCancelled(new DatabaseError(String.valueOf(e)));
                    });
                }
            }
        }, "firebase-database");
        thread.setDaemon(true);
        thread.start();
    }

    private void deliver(ValueEventListener listener, JsonElement value, boolean stream) {
        if (database.synced.containsKey(key())) database.synced.put(key(), value);
        if (limitLast > 0 && value.isJsonObject()) {
            JsonObject last = new JsonObject();
            List<Map.Entry<String, JsonElement>> children = new ArrayList<>(DataSnapshot.children(value).entrySet());
            for (Map.Entry<String, JsonElement> e : children.subList(Math.max(0, children.size() - limitLast), children.size())) {
                last.add(e.getKey(), e.getValue());
            }
            value = last;
        }
        DataSnapshot snapshot = new DataSnapshot(value);
        MAIN.post(() -> {
            if (!stream || database.attached.contains(listener)) listener.onDataChange(snapshot);
        });
    }

    String key() {
        return String.join("/", path);
    }

    private String url() throws IOException {
        StringBuilder url = new StringBuilder(database.url);
        for (String segment : path) {
            url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
        }
        return url.append(path.isEmpty() ? "/.json" : ".json").toString();
    }
}
