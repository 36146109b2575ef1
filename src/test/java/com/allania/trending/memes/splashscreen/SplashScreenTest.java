/*
 * Follows the launch path: it resolves the launcher intent, runs SplashScreen on the looper clock
 * until it hands off to Home at 3.5 s, then builds Home from that intent. The AppServer rule
 * points the app's server settings at a local stub before each test. waitFor bridges background
 * loading by idling the main looper between short sleeps.
 */
package com.allania.trending.memes.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.Home;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;

/** The launcher opens SplashScreen, which plays raw/ttm and opens Home after 3.5 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * JUnit runs this rule's before and after around each test, and the field must be public for
     * the Rule annotation.
     */
    @Rule
    public final AppServer server = new AppServer();

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop tries up to 500 rounds of 20 ms, about 10 s; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launcherShowsSplashThenHomeWithBothTabsFilled() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // The first activity resolved for the launcher intent must be SplashScreen.
        assertEquals(SplashScreen.class.getName(), found.get(0).activityInfo.name);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        ImageView image = splash.findViewById(R.id.splashscreenimg);
        waitFor(() -> image.getDrawable() != null);

        // 3400 ms on the paused looper's clock is 100 ms short of the hand-off, so nothing has
        // started yet and the splash is not finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // Another 100 ms reaches 3500 ms, when Home must be started and the splash must finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        waitFor(() -> {
            RecyclerView memes = home.findViewById(R.id.recyclerView);
            ListView templates = home.findViewById(R.id.list);
            // Each view and adapter is null-checked because the lists may not be inflated or bound
            // yet while the data is still loading.
            return memes != null && memes.getAdapter() != null && memes.getAdapter().getItemCount() > 0
                    && templates != null && templates.getAdapter() != null && templates.getAdapter().getCount() > 0;
        });
    }
}
