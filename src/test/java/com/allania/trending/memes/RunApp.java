/*
 * Walks the app screen by screen under Robolectric. It starts from the launcher intent and builds
 * each activity. It then runs the main looper long enough for data and timers to settle, draws the
 * window into a bitmap and saves it. Finally it follows whatever activity that screen started. The
 * loop ends when nothing is started or the next screen is outside the app's package. The shots
 * counter is shared across shoot calls to number the files in visit order.
 */
package com.allania.trending.memes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.AppServer;

/**
 * Runs the app as a phone would, not a test (surefire runs it only when named): starts the stub
 * server, opens the launcher's activity and each activity it opens in turn, and writes a PNG of
 * each screen to target/screens/. Run: mvn -q -o test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Rule
    public final AppServer server = new AppServer();
    /**
     * Count of screenshots taken so far; shoot pre-increments it, so the first file is numbered 1.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Stops on no intent, on an implicit intent with no component, or on a component in
        // another package, since only the app's own classes can be built here.
        while (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
            // The started intent is passed to the builder so the screen sees the same extras its
            // caller sent; setup runs it through create, start and resume.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Forty rounds of idling with a 100 ms real sleep give answers arriving on background
            // threads about four seconds to be posted and run before the shot.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shoot(screen);
            // Advancing the looper clock 3.5 s fires handler posts delayed up to that long, so a
            // timed hand-off can start its next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            // Taking the next started intent also removes it from the queue; null ends the walk.
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private void shoot(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The decor view was laid out by setup, so its size is non-zero; createBitmap rejects a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // With shots at 1 and a Home screen, the file becomes target/screens/2-Home.png after the
        // increment.
        File file = new File("target/screens", ++shots + "-" + screen.getClass().getSimpleName() + ".png");
        // The folder must exist before FileOutputStream opens the file, or the open fails.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
