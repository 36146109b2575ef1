package com.allania.trending.memes.api;

import android.os.Handler;
import android.os.Looper;

import com.allania.trending.memes.R;
import com.allania.trending.memes.utils.AppController;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST API's client. Its base URL is a setting: the system property api.base.url, else the
 * string api_base_url. Callbacks run on the main thread.
 */
public class ApiClient {

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("api.base.url");
        if (baseUrl == null) {
            baseUrl = AppController.getInstance().getString(R.string.api_base_url);
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
