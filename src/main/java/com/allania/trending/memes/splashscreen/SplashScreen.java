/*
 * Shows a splash screen that plays a raw GIF through Glide, then opens Home after a fixed delay.
 * The GIF load and the delayed handler run independently, so the switch to Home does not wait for
 * the animation to finish.
 */
package com.allania.trending.memes.splashscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.Home;

public class SplashScreen extends AppCompatActivity {
    ImageView splashImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splashImage = (ImageView) findViewById(R.id.splashscreenimg);
        Glide.with(this).asGif().load(R.raw.ttm).into(new ImageViewTarget<GifDrawable>(splashImage) {
            @Override
            protected void setResource(GifDrawable resource) {
                // A loop count of 1 plays the GIF once instead of repeating. The null check is
                // there because Glide can hand this target no drawable, such as when the request
                // is cleared.
                if (resource != null) resource.setLoopCount(1);
                view.setImageDrawable(resource);
            }
        });
        Handler handler=new Handler();
        // After 3.5 s this opens Home and finishes the splash, so pressing back does not
        // return to it.
        handler.postDelayed
                ( () -> {
                        startActivity(new Intent(SplashScreen.this,Home.class));
                        finish();
                }, 3500);
    }
}
