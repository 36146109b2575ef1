/*
 * Application class that installs MultiDex, starts the Mobile Ads SDK and holds the app-wide
 * Volley request queue and image loader. getInstance returns the instance stored in onCreate, so
 * it is null before then. The queue and loader are created on first use and then shared.
 */
package com.allania.trending.memes.utils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class AppController extends MultiDexApplication {

    public static final String TAG = AppController.class.getSimpleName();
    public static Context appContext;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        appContext = this;
        MobileAds.initialize(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here loads the secondary dex files before onCreate and before any other class
        // is loaded.
        MultiDex.install(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built with the application context, so the queue lives as long as the process.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Makes sure mRequestQueue exists before it is handed to the ImageLoader.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public <T> void addToRequestQueue(Request req, String tag) {
        // A null or empty tag falls back to TAG, so those requests can be cancelled together with
        // untagged ones.
        req.setTag(!TextUtils.isEmpty(tag) ? tag : TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no request was ever queued, nothing happens, and no queue is created just to cancel.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
