/*
 * Wraps a private SharedPreferences file that holds a list of strings serialised as JSON by Gson,
 * together with a login flag. One editor is created in the constructor and reused by every write.
 * Writes through remove, putBoolean and commit are synchronous, and createArrayList uses apply,
 * which writes asynchronously.
 */
package com.allania.trending.memes.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    int PRIVATE_MODE = 0;
    // Sharedpref file name
    private static final String PREF_NAME = "oobAuthAcs";

    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_ARRAY_LIST = "arrayList";
    // Constructor
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        this._context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void clearArrayList(){
        // commit writes to disk synchronously before returning.
        editor.remove(KEY_ARRAY_LIST).commit();
    }

    public void createArrayList(List<String> savedJson) {
        Gson gson = new Gson();
        // The whole list is stored as one JSON string, so each call replaces any list stored
        // earlier.
        String json = gson.toJson(savedJson);
        editor.putString(KEY_ARRAY_LIST, json);
        // commit changes
        editor.apply();
    }

    public ArrayList<String> getArrayList(String key){
        Gson gson = new Gson();
        // A missing key gives null here, and Gson returns null for null input, so callers get null
        // rather than an empty list.
        String json = pref.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Returns the raw JSON string of the list, not the parsed list, and null if nothing has
        // been stored.
        user.put(KEY_ARRAY_LIST, pref.getString(KEY_ARRAY_LIST, null));
        return user;
    }

    public void createLoginSession() {
        editor.putBoolean(IS_LOGIN, true);
        editor.commit();
    }

    public boolean isLoggedIn() {
        // Defaults to false until createLoginSession has run.
        return pref.getBoolean(IS_LOGIN, false);
    }
}
