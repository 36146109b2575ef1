/*
 * Drives CollectionsActivity, CollectionListActivity, MoviesListActivity and ComediansSubCat
 * against the stub server that the AppServer rule provides for each test. Each test builds a
 * screen from hand-made extras, or from the intent a previous screen started. It waits with list()
 * until the adapter holds the expected count, changes the view through menu(), search() and
 * onOptionsItemSelected, and then checks with tap() and opened() which image the slider would
 * open. Adapters refill asynchronously, so every change is followed by a fresh list() wait before
 * tapping. Two tests write to or stop the server mid-test to check live updates and offline
 * behaviour.
 */
package com.allania.trending.memes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.model.ImageUpload;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;
import stubserver.StubServer;

/** The collection screens against the stub server's database nodes. */
@RunWith(RobolectricTestRunner.class)
public class CollectionScreensTest {
    /**
     * Holds the running server's base address in server.base; tests pass it to StubServer.put and
     * stop, and one clears it.
     */
    @Rule
    public final AppServer server = new AppServer();

    /**
     * Only imageName is set; it is the entry the screens use to pick a database node.
     */
    private static ImageUpload entry(String name) {
        ImageUpload upload = new ImageUpload();
        upload.imageName = name;
        return upload;
    }

    /** The extras TemplatesUpdate and CollectionsActivity send: a list and the shown entry's index. */
    private static Intent collections(int position, ImageUpload... entries) {
        // The list is copied into an ArrayList so it can travel as a Serializable extra.
        return new Intent().putExtra("collections", new ArrayList<>(Arrays.asList(entries))).putExtra("position", position);
    }

    /** Idles the main thread until the database answer has filled the list with count items. */
    private static RecyclerView list(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Up to 500 rounds of a 10 ms sleep plus an idle give the answer about five seconds; the
        // idle runs callbacks the network thread posted to the main looper.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserting after the loop turns a timeout into a failure that shows the expected and
        // actual counts.
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    static MenuBuilder menu(Activity activity) {
        // A standalone MenuBuilder lets onCreateOptionsMenu inflate the menu without a toolbar;
        // its items are the ones later passed to onOptionsItemSelected.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Passing false sets the text without submitting, so only the query-text-change callback
     * fires.
     */
    static void search(MenuBuilder menu, String query) {
        ((SearchView) menu.findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    /** A finger's tap on the item at position; returns the screen the app starts. */
    public static Intent tap(Activity activity, RecyclerView list, int position) {
        // past the double-tap timeout, or two taps in a row make a double tap and no click
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        // findViewByPosition returns null for an item that is not laid out, so position must be on
        // screen.
        View item = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the list, which is the coordinate space dispatchTouchEvent
        // expects here.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after it went down, which stays a tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static String opened(Intent slider) {
        assertEquals(ImageSliderActivity.class.getName(), slider.getComponent().getClassName());
        // The default of 0 makes a missing imageFrom extra fail the check rather than pass.
        assertEquals(2, slider.getIntExtra("imageFrom", 0));
        List<ImageUpload> images = (List<ImageUpload>) slider.getSerializableExtra("images");
        // A missing position extra falls back to -1, which makes get throw instead of naming a
        // wrong image.
        return images.get(slider.getIntExtra("position", -1)).imageName;
    }

    @Test
    public void collectionGridSearchesFiltersSortsAndOpensTheTappedImage() throws Exception {
        // The single entry "Movies" at index 0 is the collection shown; its node holds five
        // images.
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class,
                collections(0, entry("Movies"))).setup().get();
        RecyclerView list = list(activity, 5);
        assertEquals("Temple Festival scene", opened(tap(activity, list, 0)));
        MenuBuilder menu = menu(activity);
        search(menu, "KODUMA");
        assertEquals("Summer Holiday scene", opened(tap(activity, list(activity, 1), 0)));
        activity.onOptionsItemSelected(menu.findItem(R.id.filterVivek));
        assertEquals("Office Party scene", opened(tap(activity, list(activity, 1), 0)));
        activity.onOptionsItemSelected(menu.findItem(R.id.sortAscending));
        // The test requires the count to return to five after sorting, so the sort is checked over
        // the full set rather than the searched or filtered one.
        assertEquals("Night Bus scene", opened(tap(activity, list(activity, 5), 0)));
        // The same RecyclerView is reused; only its adapter contents changed.
        assertEquals("Office Party scene", opened(tap(activity, list, 1)));
    }

    @Test
    public void comediansCollectionOpensWithTheCardWhoseTapsOpenItsImagesAndMovies() throws Exception {
        ComediansSubCat comedian = Robolectric.buildActivity(ComediansSubCat.class,
                new Intent().putExtra("comediantitle", "Santhanam")).setup().get();
        ListView menu = comedian.findViewById(R.id.list);
        RestScreensTest.await(() -> menu.getAdapter().getCount() == 3);
        // Position 1 of the three-row menu is clicked with no item view, which the list's listener
        // accepts.
        menu.performItemClick(null, 1, 1);
        CollectionsActivity activity = Robolectric.buildActivity(CollectionsActivity.class,
                shadowOf(comedian).getNextStartedActivity()).setup().get();
        // This hand-off shows the comedian's card in place of the grid and hides search, as the
        // next two checks confirm.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
        assertFalse(menu(activity).findItem(R.id.search).isVisible());

        // Tapping the card body opens the comedian's images; the icon below opens the movie list.
        activity.findViewById(R.id.contentLayout).performClick();
        CollectionListActivity images = Robolectric.buildActivity(CollectionListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Santhanam", images.getSupportActionBar().getTitle());
        assertEquals("Santhanam wink", opened(tap(images, list(images, 4), 0)));

        activity.findViewById(R.id.iconImage).performClick();
        MoviesListActivity movies = Robolectric.buildActivity(MoviesListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        CollectionListActivity stills = Robolectric.buildActivity(CollectionListActivity.class,
                tap(movies, list(movies, 1), 0)).setup().get();
        assertEquals("Wedding Bells", stills.getSupportActionBar().getTitle());
        assertEquals("Wedding Bells still 1", opened(tap(stills, list(stills, 3), 2)));
    }

    @Test
    public void afterASearchIsClearedAnImageAddedLiveOpensOnItsTap() throws Exception {
        CollectionsActivity grid = Robolectric.buildActivity(CollectionsActivity.class, collections(0, entry("Vivek"))).setup().get();
        CollectionListActivity images = Robolectric.buildActivity(CollectionListActivity.class, collections(0, entry("Vivek"))).setup().get();
        list(grid, 2);
        list(images, 4);
        for (Activity activity : new Activity[] {grid, images}) {
            // A query that narrows the list and is then cleared must leave both screens following
            // new database entries.
            search(menu(activity), "advice");
            search(menu(activity), "");
        }
        // Adds an entry under Vivek's node while both screens are open.
        StubServer.put(server.base, "Vivek/20240403-1200", "{\"imageName\": \"Vivek new\", \"comedianName\": \"Vivek\"}");
        // The new entry is expected at position 0, so it was placed first in both lists.
        assertEquals("Vivek new", opened(tap(grid, list(grid, 3), 0)));
        assertEquals("Vivek new", opened(tap(images, list(images, 6), 0)));
    }

    @Test
    public void collectionListShowsOwnThenRelatedImagesAndSorts() throws Exception {
        // The card's hand-off: Vadivelu's images, then Trending Templates' images of Vadivelu.
        CollectionListActivity activity = Robolectric.buildActivity(CollectionListActivity.class,
                collections(1, entry("Trending Templates"), entry("Vadivelu"))).setup().get();
        RecyclerView list = list(activity, 4);
        assertEquals("Vadivelu", activity.getSupportActionBar().getTitle());
        // Position 3 is the last row, which holds a related image rather than one of Vadivelu's
        // own.
        assertEquals("Exam result", opened(tap(activity, list, 3)));
        MenuBuilder menu = menu(activity);
        search(menu, "summa");
        assertEquals("Vadivelu laugh", opened(tap(activity, list(activity, 1), 0)));
        activity.onOptionsItemSelected(menu.findItem(R.id.sortZtoA));
        assertEquals("Vadivelu shock", opened(tap(activity, list(activity, 4), 0)));
        assertEquals("Exam result", opened(tap(activity, list, 3)));
    }

    @Test
    public void movieListFiltersSearchesSortsAndOpensTheTappedMovie() throws Exception {
        // Here "collections" carries a plain name rather than a list, and "from" tells the screen
        // which source to load.
        Intent fromCard = new Intent().putExtra("collections", "Vadivelu").putExtra("from", "ComedianMovies");
        MoviesListActivity activity = Robolectric.buildActivity(MoviesListActivity.class, fromCard).setup().get();
        RecyclerView list = list(activity, 2);
        TextView first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.movieName);
        assertEquals("Village Cricket", first.getText().toString());
        MenuBuilder menu = menu(activity);
        search(menu, "meena");
        list(activity, 1);
        activity.onOptionsItemSelected(menu.findItem(R.id.sortZtoA));
        activity.onOptionsItemSelected(menu.findItem(R.id.sortAtoZ));
        // After the two sorts the list is expected to hold six movies, more than the comedian's
        // two.
        Intent movie = tap(activity, list(activity, 6), 0);
        // A movie tapped in this list hands on from=Movies and its position, which the images
        // screen uses to title and load the stills.
        assertEquals("Movies", movie.getStringExtra("from"));
        assertEquals(0, movie.getIntExtra("position", -1));

        CollectionListActivity images = Robolectric.buildActivity(CollectionListActivity.class, movie).setup().get();
        assertEquals("Night Bus", images.getSupportActionBar().getTitle());
        assertEquals("Night Bus still 1", opened(tap(images, list(images, 3), 2)));
    }

    @Test
    public void withTheServerDownTheScreensStayAndASortWaitsForData() throws Exception {
        // Every request fails from here on, since the server is stopped before any screen is
        // built.
        StubServer.stop(server.base);
        server.base = null;
        CollectionsActivity grid = Robolectric.buildActivity(CollectionsActivity.class, collections(0, entry("Movies"))).setup().get();
        // Each loading dialog is captured right after its screen is built, because getLatestDialog
        // moves on with each new dialog.
        Dialog gridLoading = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(CollectionListActivity.class,
                collections(0, entry("Night Bus")).putExtra("from", "Movies")).setup();
        Dialog stillsLoading = ShadowDialog.getLatestDialog();
        RestScreensTest.await(() -> !gridLoading.isShowing() && !stillsLoading.isShowing());
        // A sort chosen before any data arrived must still be handled and return true.
        assertTrue(grid.onOptionsItemSelected(menu(grid).findItem(R.id.sortAscending)));
    }

    @Test
    public void aLeftScreenNoLongerFollowsItsImages() throws Exception {
        // The controllers are kept so these two screens can be driven through their lifecycle
        // later.
        ActivityController<CollectionsActivity> grid = Robolectric.buildActivity(CollectionsActivity.class, collections(0, entry("Vivek"))).setup();
        ActivityController<CollectionListActivity> images = Robolectric.buildActivity(CollectionListActivity.class, collections(0, entry("Vivek"))).setup();
        CollectionsActivity stays = Robolectric.buildActivity(CollectionsActivity.class, collections(0, entry("Vivek"))).setup().get();
        RecyclerView gridList = list(grid.get(), 2), imagesList = list(images.get(), 4);
        list(stays, 2);
        // Both screens are destroyed before the new entry is written, so they must not receive it.
        grid.pause().stop().destroy();
        images.pause().stop().destroy();
        StubServer.put(server.base, "Vivek/20240403-1200", "{\"imageName\": \"Vivek new\", \"comedianName\": \"Vivek\"}");
        // The screen that stays reaching three items proves the update was delivered.
        list(stays, 3);
        // An extra real wait and idle let any late callbacks run before the destroyed screens'
        // counts are checked unchanged.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gridList.getAdapter().getItemCount());
        assertEquals(4, imagesList.getAdapter().getItemCount());
    }
}
