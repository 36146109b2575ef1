package com.allania.trending.memes.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.MainActivity;

public class SplashScreen extends AppCompatActivity {
    ImageView splashImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splashImage = (ImageView) findViewById(R.id.splashscreenimg);
        // The second argument limits the animated drawable to a single loop.
        Glide.with(this).load(R.raw.ttm).into(new GlideDrawableImageViewTarget(splashImage, 1));
        Handler handler=new Handler();
        // After 3.5 s this opens MainActivity and finishes the splash, so pressing back does not
        // return to it.
        handler.postDelayed
                ( () -> {
                        startActivity(new Intent(SplashScreen.this,MainActivity.class));
                        finish();
                }, 3500);
    }
}
