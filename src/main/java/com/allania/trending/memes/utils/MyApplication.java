/*
 * Stores the application context in a static field during onCreate and returns it through the
 * Companion singleton. getAppContext returns null until onCreate has run.
 */
package com.allania.trending.memes.utils;

import android.app.Application;
import android.content.Context;

public final class MyApplication extends Application {
    private static Context appContext;
    public static final Companion Companion = new Companion();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Context getAppContext() {
            return MyApplication.appContext;
        }
    }
}
