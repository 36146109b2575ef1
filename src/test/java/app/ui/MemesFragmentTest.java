/*
 * Runs Home under Robolectric against the AppServer rule's stub database and checks the Trending
 * tab's MemesFragment. The tests cover the meme grid, taps that open the slider (or only show a
 * toast when offline), the button that opens the editor, the dialogs raised by AppUpdateCheck
 * values, and the in-app update flow. They also check that a tab shown again does not add a second
 * database listener and that none is left after destroy. Each test changes the database with
 * StubServer.put while a screen runs, then polls with waitFor until the screen shows the change.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.Home;
import com.allania.trending.memes.activity.ImageSliderActivity;
import com.allania.trending.memes.editor.Editor;
import com.allania.trending.memes.model.ImageUpload;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AppServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MemesFragmentTest {

    /**
     * JUnit creates a new rule instance for each test, and its base is the address that
     * StubServer.put writes to.
     */
    @Rule
    public final AppServer server = new AppServer();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 rounds of 50 ms, about ten seconds. Each round first runs whatever is
        // queued on the paused main looper, where callbacks posted from other threads wait until
        // the test idles it.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A condition that is still false after the last round fails the test here instead of
        // returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The Trending tab once its grid shows the given number of memes. */
    private static RecyclerView grid(Home host, int count) throws InterruptedException {
        RecyclerView grid = host.findViewById(R.id.recyclerView);
        // Also waits for laid-out children, so that tap has a child view to press.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count && grid.getChildCount() > 0);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        // The index counts attached children, which matches the adapter position only while the
        // grid is not scrolled.
        View item = grid.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Sends down and up 50 ms apart at the item's centre, well under the long-press timeout,
        // so the gesture reads as a plain tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gridShowsNewestFirstOnceEachAndTapOpensTheSliderThere() throws Exception {
        Home host = Robolectric.buildActivity(Home.class).setup().get();
        // Waiting for the first 12 before adding an entry makes the count of 13 below come from a
        // live update, not from the first load.
        grid(host, 12);
        StubServer.put(server.base, "DailyMemes/20240513-0900",
                "{\"imageName\": \"Sunday lunch\", \"imageURL\": \"{base}/images/meme-13.png\"}");
        // A count of thirteen rather than 25 shows the update did not add the existing twelve a
        // second time.
        RecyclerView grid = grid(host, 13);

        tap(grid, 1);
        // The slider receives the whole list newest first, together with the tapped index. The
        // meme that was first before the update now sits at index 1.
        Intent slider = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        List<ImageUpload> images = (List<ImageUpload>) slider.getSerializableExtra("images");
        assertEquals(13, images.size());
        assertEquals("Sunday lunch", images.get(0).imageName);
        assertEquals("Friday evening", images.get(1).imageName);
        assertEquals("Monday morning mood", images.get(12).imageName);
        assertEquals(1, slider.getIntExtra("position", -1));
        assertEquals(1, slider.getIntExtra("imageFrom", -1));
    }

    @Test
    public void fabOpensTheEditorAndAnOfflineTapOnlyToasts() throws Exception {
        Home host = Robolectric.buildActivity(Home.class).setup().get();
        RecyclerView grid = grid(host, 12);
        host.findViewById(R.id.fab).performClick();
        // Checked while the network is still up. getNextStartedActivity consumes this start, so
        // the null check below sees only what the tap does.
        assertEquals(Editor.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(grid, 0);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(host.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
    }

    /** The screen, loaded, when a field of AppUpdateCheck has the given value; a dialog shows. */
    private Home hostWhen(String field, String value) throws Exception {
        // The value is written as a JSON string: for example, appVersion 0.9 becomes the body
        // "0.9". It is written before the screen is built, so the first load reads it.
        StubServer.put(server.base, "AppUpdateCheck/" + field, "\"" + value + "\"");
        Home host = Robolectric.buildActivity(Home.class).setup().get();
        grid(host, 12);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return host;
    }

    @Test
    public void maintenanceShowsADialogThatOnlyClosesTheScreen() throws Exception {
        Home host = hostWhen("underMaintenance", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back and outside touches cannot dismiss this dialog; its OK button finishes the
        // activity.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.okSubmitBtn).performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void olderAppVersionOffersTheInAppUpdateThatRestartsWhenDownloaded() throws Exception {
        Home host = hostWhen("appVersion", "0.9");
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The served library's own fake stands in for the Play Store in the fragment's manager.
        MemesFragment fragment = (MemesFragment) host.getSupportFragmentManager().getFragments().get(0);
        FakeAppUpdateManager fake = new FakeAppUpdateManager(host);
        fake.setUpdateAvailable(2);
        // Both private fields are reached by reflection, so renaming either one in MemesFragment
        // makes getDeclaredField throw here.
        Field manager = MemesFragment.class.getDeclaredField("appUpdateManager");
        Field listener = MemesFragment.class.getDeclaredField("updateListener");
        manager.setAccessible(true);
        listener.setAccessible(true);
        manager.set(fragment, fake);
        // Registering the fragment's own listener makes the fake's install-state changes reach the
        // fragment.
        fake.registerListener((InstallStateUpdatedListener) listener.get(fragment));

        dialog.findViewById(R.id.playstoretv_update).performClick();
        assertFalse(dialog.isShowing());
        waitFor(fake::isConfirmationDialogVisible);
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        // Idling runs the listener's reaction to the finished download, which shows the snackbar
        // whose action is pressed next.
        shadowOf(Looper.getMainLooper()).idle();
        View restart = host.findViewById(com.google.android.material.R.id.snackbar_action);
        restart.performClick();
        fake.installCompletes();
        assertTrue(host.isFinishing());
    }

    @Test
    public void theTabShownAgainListensOnceAndNoListenerOutlivesTheScreen() throws Exception {
        ActivityController<Home> screen = Robolectric.buildActivity(Home.class).setup();
        Home host = screen.get();
        grid(host, 12);
        ViewPager pager = host.findViewById(R.id.viewPager);
        // Going to the second tab and back shows the Trending tab again. The loading dialog this
        // raises must close before the database is changed.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        StubServer.put(server.base, "AppUpdateCheck/appVersion", "\"0.9\"");
        waitFor(() -> ShadowDialog.getLatestDialog() != loading);
        // Destroys the first screen before the second starts; any listener it left behind would
        // fire on the meme added below.
        screen.destroy();

        Home next = Robolectric.buildActivity(Home.class).setup().get();
        grid(next, 12);
        StubServer.put(server.base, "DailyMemes/20240513-0900",
                "{\"imageName\": \"Sunday lunch\", \"imageURL\": \"{base}/images/meme-13.png\"}");
        grid(next, 13);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one update dialog belongs to the first screen. Showing the tab again added no
        // second listener, and nothing reached the screen after destroy. getBaseContext unwraps
        // the dialog's context so it can be compared with the activity.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> ((ContextWrapper) d.getContext()).getBaseContext() == host && d.findViewById(R.id.playstoretv_update) != null).count());
    }
}
