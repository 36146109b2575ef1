/*
 * Robolectric tests of the four slideshow dialog fragments, each shown over a bare
 * FragmentActivity with the same "images" and "position" arguments its callers use. They check the
 * "N of M" counter and the heart toggle, which adds or removes the page's URL in the SQLite
 * templates table read through ExampleDBHelper. They also check the create-meme chooser, which
 * starts ImageEdit and saves the page URL as current_imgurl in the default preferences. The last
 * two tests cover a share whose image load fails and downloads queued with DownloadManager. The
 * host activity and database helper are fields, so each test gets fresh ones.
 */
package com.allania.trending.memes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.allania.trending.memes.R;
import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;
import com.allania.trending.memes.imageedit.ImageEdit;
import com.allania.trending.memes.model.update.moviesearch.MoviesearchItem;
import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;
import com.allania.trending.memes.sqlite.ExampleDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SlideshowDialogsTest {

    /**
     * The share test relies on these addresses failing to load; the other tests only compare them
     * as strings.
     */
    private static final String[] URLS = {"http://localhost:1/a.jpg", "http://localhost:1/b.jpg", "http://localhost:1/c.jpg"};

    /**
     * JUnit builds a new instance for each test, so each test gets its own host activity and
     * database helper.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final ExampleDBHelper db = new ExampleDBHelper(host);

    /** Shows the dialog as its callers do: the list under "images", the tapped index under "position". */
    private View show(DialogFragment dialog, List<?> images, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", (Serializable) images);
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        // The tag "slideshow" matches the one the screens use, and idling lets the dialog build
        // its view before getView is read.
        dialog.show(host.getSupportFragmentManager().beginTransaction(), "slideshow");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.getView();
    }

    private static void tap(View v) {
        // The press state around the click makes it look like a user's tap to any listener that
        // checks isPressed.
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipeTo(View v, int position) {
        ((ViewPager) v.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ToggleButton heart(View v) {
        return v.findViewById(R.id.fav);
    }

    private List<String> storedTemplates() {
        List<String> urls = new ArrayList<>();
        // URLs in the order getDataFromTemplate returns the rows.
        for (ImageUploadInfoSqlite row : db.getDataFromTemplate()) urls.add(row.getImageURL());
        return urls;
    }

    /** "Create meme" -> "New Setup" (or "Old Setup") opens ImageEdit with the page's URL. */
    private void createMemeOpensImageEdit(View v, int which, String url) {
        v.findViewById(R.id.creatememes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // which is a DialogInterface button constant; the rest-backed dialogs offer create meme as
        // the positive button and the favourites dialog as the neutral one.
        chooser.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), started.getComponent().getClassName());
        assertEquals(url, PreferenceManager.getDefaultSharedPreferences(host).getString("current_imgurl", null));
    }

    /** Counter, heart on (stored, and shown again by a new dialog), heart off (removed), create meme. */
    private void checkRestSlider(DialogFragment first, DialogFragment second, List<?> images) {
        View v = show(first, images, 1);
        // Position 1 of three images shows as "2 of 3", the index plus one over the list size.
        assertEquals("2 of 3", ((TextView) v.findViewById(R.id.lbl_count)).getText().toString());
        assertFalse(heart(v).isChecked());

        tap(heart(v));
        // Checking the heart stores only the shown page's URL.
        assertEquals(List.of(URLS[1]), storedTemplates());
        first.dismiss();

        View again = show(second, images, 1);
        // A fresh dialog reads the table, so the stored page opens already checked.
        assertTrue(heart(again).isChecked());
        swipeTo(again, 2);
        // Page 2 was never stored, so its heart is off; going back to page 1 and tapping removes
        // the row again.
        assertFalse(heart(again).isChecked());
        swipeTo(again, 1);
        tap(heart(again));
        assertTrue(storedTemplates().isEmpty());

        createMemeOpensImageEdit(again, DialogInterface.BUTTON_POSITIVE, URLS[1]);
    }

    private static ArrayList<CategoryItem> categoryItems() {
        ArrayList<CategoryItem> items = new ArrayList<>();
        for (String url : URLS) {
            // Only the image URL is set, which is all the dialogs read in these tests.
            CategoryItem item = new CategoryItem();
            item.setImgurl(url);
            items.add(item);
        }
        return items;
    }

    private static ArrayList<MoviesearchItem> movieItems() {
        ArrayList<MoviesearchItem> items = new ArrayList<>();
        for (String url : URLS) {
            MoviesearchItem item = new MoviesearchItem();
            item.setImgurl(url);
            items.add(item);
        }
        return items;
    }

    @Test
    public void movieStills() {
        checkRestSlider(MovieslideshowDialog.newInstance(), MovieslideshowDialog.newInstance(), movieItems());
    }

    @Test
    public void trendingTemplates() {
        checkRestSlider(TrendingTempslideshowDialog.newInstance(), TrendingTempslideshowDialog.newInstance(), categoryItems());
    }

    @Test
    public void categoryTemplates() {
        checkRestSlider(CategoryDialogFragment.newInstance(), CategoryDialogFragment.newInstance(), categoryItems());
    }

    @Test
    public void favouriteTemplatesRemovedOneAfterAnother() {
        // Three stored rows give the favourites dialog its list.
        for (String url : URLS) db.insertPerson(url, "unlike");
        ArrayList<ImageUploadInfoSqlite> favourites = new ArrayList<>(db.getDataFromTemplate());

        // favourites is in the order the later asserts show, URLS[2], URLS[1], URLS[0], so
        // position 1 is URLS[1].
        View v = show(SlideshowDialogFragmentSqliteTemplate.newInstance(), favourites, 1);
        assertEquals("2 of 3", ((TextView) v.findViewById(R.id.lbl_count)).getText().toString());
        assertTrue(heart(v).isChecked());
        tap(heart(v));
        // Unchecking removes that row from the table, leaving the other two.
        assertEquals(List.of(URLS[2], URLS[0]), storedTemplates());

        // The dialog keeps its own list, so page 2 is still URLS[0] and still checked.
        swipeTo(v, 2);
        assertTrue(heart(v).isChecked());
        tap(heart(v));
        assertEquals(List.of(URLS[2]), storedTemplates());

        // The page shown is URLS[0], so that is the URL handed to the editor.
        createMemeOpensImageEdit(v, DialogInterface.BUTTON_NEUTRAL, URLS[0]);
    }

    @Test
    public void failedShareDownloadSharesNothing() throws InterruptedException {
        View v = show(TrendingTempslideshowDialog.newInstance(), categoryItems(), 0);
        v.findViewById(R.id.share).performClick();
        // The progress dialog opened by the share tap.
        Dialog progress = ShadowDialog.getLatestDialog();
        // At most 100 rounds of 50 ms wait for the failed load to close the progress dialog.
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());
        // No share chooser may start after a failed load.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Download queues the page shown at Pictures/Tamil Trending Memes/TTM-<time>.jpg; its completion closes the spinner. */
    @Test
    public void downloadSavesUnderPictures() {
        // The favourites dialog lists these stored rows; the other three dialogs use in-memory
        // lists.
        for (String url : URLS) db.insertPerson(url, "unlike");
        DialogFragment[] dialogs = {MovieslideshowDialog.newInstance(), TrendingTempslideshowDialog.newInstance(),
                CategoryDialogFragment.newInstance(), SlideshowDialogFragmentSqliteTemplate.newInstance()};
        // Each list sits at the same index as the dialog it feeds.
        List<?>[] images = {movieItems(), categoryItems(), categoryItems(), new ArrayList<>(db.getDataFromTemplate())};
        ShadowDownloadManager downloads = shadowOf(host.getSystemService(DownloadManager.class));
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Tamil Trending Memes/TTM-";
        for (int i = 0; i < dialogs.length; i++) {
            View v = show(dialogs[i], images[i], 1);
            v.findViewById(R.id.download).performClick();
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            // The newest request is the one the last tap queued.
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
            assertEquals(URLS[1], request.getUri().toString());
            // The file name is TTM-, then eight digits, a dash, six digits and .jpg; the path is
            // also the failure message.
            assertTrue(request.getDestination().getPath(), request.getDestination().getPath().matches(Pattern.quote(folder) + "\\d{8}-\\d{6}\\.jpg"));
            // The completion broadcast is what closes the spinner.
            host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(spinner.isShowing());
            // Dismissed so the next dialog can be shown under the same tag.
            dialogs[i].dismiss();
        }
    }
}
