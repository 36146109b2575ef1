package com.allania.trending.memes.editor.colorpicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The editor's saved state in SharedPreferences: the recent colours (decimal ARGB strings, kept
 * comma-joined under COLORS_KEY) and the logo as a Base64 PNG under LOGO_KEY.
 */
public class ColorStore {

    public static final String COLORS_KEY = "colors";
    public static final String LOGO_KEY = "logo";

    private final SharedPreferences preferences;

    public ColorStore(Context context) {
        preferences = context.getSharedPreferences("color_store", Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /** The stored list under key, empty when nothing is stored. */
    public List<String> getList(String key) {
        List<String> list = new ArrayList<>();
        String joined = preferences.getString(key, "");
        if (!joined.isEmpty()) {
            Collections.addAll(list, joined.split(","));
        }
        return list;
    }

    public void saveColors(List colors) {
        preferences.edit().putString(COLORS_KEY, TextUtils.join(",", colors)).apply();
    }

    public void saveLogo(String base64) {
        preferences.edit().putString(LOGO_KEY, base64).apply();
    }
}
