/*
 * Exercises ImageSliderActivity against a stub server started per test on a free port. Each test
 * builds a three-image slider whose URLs point at that server. The test keeps its own MemeLoader,
 * and its assertions rely on it seeing what the slider and Favourites store. waitFor() advances
 * the looper clock and sleeps in turns until Picasso's background loads finish. The tests cover
 * the favourite toggle per page, editing, download and share files, a failed write, the Android 9
 * permission, collage selection, and an offline tap.
 */
package com.allania.trending.memes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allania.trending.memes.R;
import com.allania.trending.memes.editor.Editor;
import com.allania.trending.memes.model.ImageUpload;
import com.allania.trending.memes.photojoiner.PhotoJoinerHome;
import com.allania.trending.memes.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.meme.data.MemeLoader;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageSliderActivityTest {

    /**
     * Base URL of the stub server; tearDown stops it.
     */
    private String base;
    private MemeLoader store;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; the returned base URL is used to build image
        // URLs.
        base = StubServer.start(0);
        // What the platform does at app start from picasso's own manifest entry
        Robolectric.setupContentProvider(PicassoProvider.class);
        store = new MemeLoader(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        StubServer.stop(base);
    }

    private String url(int i) {
        // For i = 2 this gives base + "/images/meme-02.png".
        return base + "/images/meme-0" + i + ".png";
    }

    /** The slider as the grids open it: the whole list, the tapped position and where it came from. */
    private ImageSliderActivity slider(int position, int imageFrom) {
        // Three images are built, so valid positions are 0 to 2.
        ArrayList<ImageUpload> images = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ImageUpload image = new ImageUpload();
            image.imageURL = url(i);
            images.add(image);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", position);
        bundle.putInt("imageFrom", imageFrom);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSliderActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(ImageSliderActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Picasso's dispatcher sends its results in batches 200 ms apart on the looper clock
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(View view) {
        view.setPressed(true);
        view.performClick();
    }

    @Test
    public void opensAtPositionAndShowsEachPagesStoredState() {
        // The third image is stored as a favourite before the screen opens, so only page 2 should
        // show the toggle checked.
        store.insertImage(url(3), "templates");
        ImageSliderActivity activity = slider(1, 1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ToggleButton favourite = activity.findViewById(R.id.favoriteToggle);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(favourite.isChecked());

        // Switching pages re-reads each page's stored state into the single toggle.
        pager.setCurrentItem(2);
        assertTrue(favourite.isChecked());
        pager.setCurrentItem(0);
        assertFalse(favourite.isChecked());
    }

    @Test
    public void favouriteGoesToTheStoreAndTheFavouritesGrids() {
        ImageSliderActivity activity = slider(0, 1);
        ToggleButton favourite = activity.findViewById(R.id.favoriteToggle);
        tap(favourite);
        // After one tap, the store's list 1 holds page 0's URL.
        assertEquals(url(1), store.getImageList(1).get(0).imageURL);

        Favourites favourites = Robolectric.buildActivity(Favourites.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView memes = favourites.findViewById(R.id.recyclerView);
        assertEquals(1, memes.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.empty_text_one).getVisibility());

        // A second tap removes the favourite again.
        tap(favourite);
        assertTrue(store.getImageList(1).isEmpty());
    }

    @Test
    public void editOpensTheEditorWithThePagesImage() {
        // Opening at position 2 means the editor must receive the third URL.
        ImageSliderActivity activity = slider(2, 2);
        activity.findViewById(R.id.editButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Editor.class.getName(), started.getComponent().getClassName());
        assertEquals(url(3), started.getStringExtra("imageSlider"));
    }

    @Test
    public void downloadWritesTheJpegAndShareSendsAContentUri() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // As on a device, Pictures lies under the external storage the file provider shares
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tamil Trending Memes");
        ImageSliderActivity activity = slider(0, 1);
        activity.findViewById(R.id.downloadFab).performClick();
        // Waits until exactly one non-empty file exists, which means the download was fully
        // written.
        waitFor(() -> folder.listFiles() != null && folder.listFiles().length == 1 && folder.listFiles()[0].length() > 0);
        // The name is TTM-, eight digits, a dash, six digits and .jpg.
        assertTrue(folder.listFiles()[0].getName().matches("TTM-\\d{8}-\\d{6}\\.jpg"));

        activity.findViewById(R.id.shareButton).performClick();
        // Share starts its chooser for a result, so the result queue is polled.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void failedWriteClosesTheSpinnerAndSaysSoAndTheNextDownloadSaves() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file where the app's folder should be, so the JPEG cannot be written
        File blocker = new File(pictures, "Tamil Trending Memes");
        // Creating a plain file with the folder's name makes the folder impossible to create.
        assertTrue(blocker.createNewFile());
        ImageSliderActivity activity = slider(0, 1);
        activity.findViewById(R.id.shareButton).performClick();
        waitFor(() -> "Download Error".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the spinner dialog must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertTrue(blocker.delete());
        // Once the blocker is gone, the same screen can save.
        activity.findViewById(R.id.downloadFab).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Image saved at"));
        // A plain download must not start a share.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void downloadOnAndroid9AsksForWriteAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageSliderActivity activity = slider(0, 1);
        // The level is lowered only around the click and restored in finally, so later tests keep
        // the real level even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            activity.findViewById(R.id.downloadFab).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        // On Android 9 the download asks for write access alone.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void collageSelectionStopsAtFourOpensThePhotoJoinerAndClears() {
        ImageSliderActivity activity = slider(0, 1);
        View image = activity.findViewById(R.id.viewPager).findViewById(R.id.sliderImage);
        // Five long presses on the same page try to add a fifth image; the fifth is refused.
        for (int i = 0; i < 5; i++) {
            image.performLongClick();
        }
        assertEquals("Maximum Images Reached", ShadowToast.getTextOfLatestToast());
        assertEquals("4", ((TextView) activity.findViewById(R.id.selectedCount)).getText().toString());
        activity.findViewById(R.id.collageButton).performClick();
        assertEquals(PhotoJoinerHome.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A long press on the collage button asks to clear; confirming resets the count and
        // removes the saved list from the session.
        activity.findViewById(R.id.collageButton).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yesSubmitBtn).performClick();
        assertEquals("0", ((TextView) activity.findViewById(R.id.selectedCount)).getText().toString());
        assertNull(new SessionManager(activity).getArrayList(SessionManager.KEY_ARRAY_LIST));
    }

    @Test
    public void offlineTapInTheFavouritesGridOnlyShowsTheToast() {
        // The stored favourite gives the Favourites grid one item to tap.
        store.insertImage(url(1), "trending");
        Favourites favourites = Robolectric.buildActivity(Favourites.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager manager = (ConnectivityManager) favourites.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped only after the grid has loaded.
        shadowOf(manager).setActiveNetworkInfo(null);
        RecyclerView memes = favourites.findViewById(R.id.recyclerView);
        // Child 0 is the first visible item, laid out by setup and the idle.
        View item = memes.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        memes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it went down, which counts as a tap.
        memes.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(favourites.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
        // Offline, the tap must start no activity.
        assertNull(shadowOf(favourites).getNextStartedActivity());
    }
}
