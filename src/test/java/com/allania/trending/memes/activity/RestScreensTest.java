/*
 * Robolectric tests that drive the Home list, the comedian menu, the Trending Templates grid, the
 * movie list and the movie stills screens against a stub HTTP server held by the AppServer rule.
 * Each check waits for the server's answer with await, which sleeps and idles the main looper
 * until a condition holds. rows and grid wait for an exact adapter count. click reads the next
 * started Intent, and tapped reads the image the slideshow dialog was opened on. The failure tests
 * either stop the stub server or point the api.base.url property at a bad path. They then check
 * the progress dialog, the server-down dialog and the bottom sheet tagged
 * "addMoneyBottomDialogFragment", including answers that arrive while the screen is stopped.
 */
package com.allania.trending.memes.activity;

import static com.allania.trending.memes.activity.CollectionScreensTest.menu;
import static com.allania.trending.memes.activity.CollectionScreensTest.search;
import static com.allania.trending.memes.activity.CollectionScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.allania.trending.memes.R;
import com.allania.trending.memes.bottomsheet.ServerdownBottomDialogFragment;
import com.allania.trending.memes.fragments.TemplatesUpdate;
import com.allania.trending.memes.model.ImageUpload;
import com.allania.trending.memes.model.update.list.CategorylistItem;
import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppServer;
import stubserver.StubServer;

/** The Templates tab and the REST screens it opens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RestScreensTest {
    /**
     * A server per test; its base URL prefix is stripped from image URLs in tapped, and the
     * failure tests stop it and set base to null.
     */
    @Rule
    public final AppServer server = new AppServer();

    /** Idles the main thread until the condition holds (a server answer has arrived). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds; answers come back on other threads and
        // post to the main looper, so each idle runs whatever has arrived.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    /** The labels of the list once the server's count of rows is in. */
    private static List<String> rows(ListView list, int count) throws InterruptedException {
        // Waits for the exact count, so a list that ends with a different number of rows times out
        // and fails.
        await(() -> list.getAdapter().getCount() == count);
        List<String> texts = new ArrayList<>();
        // Each adapter item is cast to CategorylistItem, so this only suits lists built from those
        // items.
        for (int i = 0; i < count; i++) texts.add(((CategorylistItem) list.getAdapter().getItem(i)).getText());
        return texts;
    }

    private static Intent click(Activity activity, ListView list, int position) {
        // Passes a null view and uses the position as the id, which is enough to run the list's
        // item-click listener.
        list.performItemClick(null, position, position);
        // Consumes the recorded Intent, so each click must be read before the next one; null if
        // the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static RecyclerView grid(Activity activity, int count) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Also waits for the grid to be visible, so a filter that hid it and then refilled it is
        // only read once it shows again.
        await(() -> grid.getAdapter().getItemCount() == count && grid.getVisibility() == View.VISIBLE);
        return grid;
    }

    /** A finger's tap on the grid item at position; returns the slideshow's image there. */
    @SuppressWarnings("unchecked")
    private String tapped(AppCompatActivity activity, RecyclerView grid, int position) {
        tap(activity, grid, position);
        // Lets the pending fragment transaction commit so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment slideshow = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        List<CategoryItem> images = (List<CategoryItem>) slideshow.getArguments().getSerializable("images");
        // Dismissed before the next tap so a later lookup of "slideshow" cannot return this
        // dialog; its arguments stay readable on the object.
        slideshow.dismiss();
        return images.get(slideshow.getArguments().getInt("position")).getImgurl().replace(server.base, "");
    }

    @Test
    public void templatesTabListsTheCategoriesAndRoutesEachByItsLabel() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Runs the callbacks posted during setup so the Templates list starts its request.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = home.findViewById(R.id.list);
        assertEquals(List.of("Movies", "Trending Templates", "Vadivelu", "Vivek", "Santhanam",
                "Goundamani and Senthil", "Reaction Faces"), rows(list, 7));

        // Row 0 opens the movie list; rows 1, 5 and 6 below show how the label travels in a
        // different extra for each target.
        assertEquals(MovielistActivityUpdate.class.getName(), click(home, list, 0).getComponent().getClassName());
        Intent templates = click(home, list, 1);
        assertEquals(DailyUploads.class.getName(), templates.getComponent().getClassName());
        assertEquals("Trending Templates", templates.getStringExtra("text"));
        Intent comedian = click(home, list, 5);
        assertEquals(ComediansSubCat.class.getName(), comedian.getComponent().getClassName());
        assertEquals("Goundamani and Senthil", comedian.getStringExtra("comediantitle"));
        Intent collection = click(home, list, 6);
        assertEquals(CollectionsActivity.class.getName(), collection.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageUpload> collections = (List<ImageUpload>) collection.getSerializableExtra("collections");
        // CollectionsActivity gets the whole collection list plus an index; the entry at that
        // index must carry the tapped label.
        assertEquals("Reaction Faces", collections.get(collection.getIntExtra("position", -1)).imageName);
    }

    @Test
    public void comedianMenuRoutesToTheComediansMoviesCollectionAndRecentUploads() throws Exception {
        ComediansSubCat activity = Robolectric.buildActivity(ComediansSubCat.class,
                new Intent().putExtra("comediantitle", "Vivek")).setup().get();
        ListView list = activity.findViewById(R.id.list);
        assertEquals(List.of("Movies", "Collections", "Recently added"), rows(list, 3));
        // The progress dialog has to be gone once the three rows are in.
        assertFalse(activity.progressDialog.isShowing());

        MovielistActivityUpdate movies = Robolectric.buildActivity(MovielistActivityUpdate.class,
                click(activity, list, 0)).setup().get();
        assertEquals(List.of("Office Party"), rows(movies.findViewById(R.id.list), 1));
        // The A-to-Z sort option is hidden on a comedian's movie list.
        assertFalse(menu(movies).findItem(R.id.atoz).isVisible());
        Intent collection = click(activity, list, 1);
        assertEquals(CollectionsActivity.class.getName(), collection.getComponent().getClassName());
        assertEquals("Vivek", ((ImageUpload) ((List<?>) collection.getSerializableExtra("collections")).get(0)).imageName);

        DailyUploads recent = Robolectric.buildActivity(DailyUploads.class, click(activity, list, 2)).setup().get();
        assertEquals("Recently added", recent.getSupportActionBar().getTitle());
        // The "Recently added" grid holds two images for this comedian, and the first cell opens
        // vivek-2.
        assertEquals("/images/vivek-2.png", tapped(recent, grid(recent, 2), 0));
    }

    @Test
    public void trendingTemplatesSearchNarrowsAndARefreshShowsTheWholeListAgain() throws Exception {
        DailyUploads activity = Robolectric.buildActivity(DailyUploads.class,
                new Intent().putExtra("text", "Trending Templates")).setup().get();
        // Four templates unfiltered; the first cell opens template 4.
        RecyclerView grid = grid(activity, 4);
        assertEquals("/images/trending-templates-4.png", tapped(activity, grid, 0));
        MenuBuilder menu = menu(activity);
        search(menu, "office");
        // "office" leaves one cell, which opens template 2.
        assertEquals("/images/trending-templates-2.png", tapped(activity, grid(activity, 1), 0));
        search(menu, "nothing like this");
        // A search with no match shows the no-data view instead of the grid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodatafound).getVisibility());

        // A refresh drops the search and reloads all four templates.
        activity.onRefresh();
        assertEquals("/images/trending-templates-3.png", tapped(activity, grid(activity, 4), 1));
    }

    @Test
    public void moviesSortFilterSearchAndOpenAMoviesStills() throws Exception {
        MovielistActivityUpdate activity = Robolectric.buildActivity(MovielistActivityUpdate.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        // Waits for all six movies before the menu is used, so the sorts act on the full list.
        rows(list, 6);
        MenuBuilder menu = menu(activity);
        activity.onOptionsItemSelected(menu.findItem(R.id.ztoa));
        assertEquals(List.of("Wedding Bells", "Village Cricket", "Temple Festival", "Summer Holiday",
                "Office Party", "Night Bus"), rows(list, 6));
        activity.onOptionsItemSelected(menu.findItem(R.id.vadivelu));
        // The vadivelu filter keeps two movies, still in Z-to-A order.
        assertEquals(List.of("Village Cricket", "Summer Holiday"), rows(list, 2));
        // The upper-case query still finds "Night Bus", so the search ignores case.
        search(menu, "BUS");
        assertEquals(List.of("Night Bus"), rows(list, 1));

        activity.onRefresh();
        // The refresh brings back all six rows before row 0 is clicked.
        rows(list, 6);
        Intent stills = click(activity, list, 0);
        assertEquals("Summer Holiday", stills.getStringExtra("text"));
        MovieSearchActivityUpdate movie = Robolectric.buildActivity(MovieSearchActivityUpdate.class, stills).setup().get();
        assertEquals("Summer Holiday", movie.getSupportActionBar().getTitle());
        assertEquals("/images/summer-holiday-still-2.png", tapped(movie, grid(movie, 3), 1));
        // A single still matches "IPPO", and it is still 1 in the grid.
        search(menu(movie), "IPPO");
        assertEquals("/images/summer-holiday-still-1.png", tapped(movie, grid(movie, 1), 0));
    }

    @Test
    public void aStoppedServerShowsTheServerDownDialogAndSheet() throws Exception {
        // With nothing listening at the base URL, each request fails to connect.
        StubServer.stop(server.base);
        server.base = null;
        DailyUploads activity = Robolectric.buildActivity(DailyUploads.class,
                new Intent().putExtra("text", "Trending Templates")).setup().get();
        // The connection failure shows the server-down dialog and the sheet, and closes the
        // progress dialog.
        await(() -> activity.serverdownDialog.isShowing());
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("addMoneyBottomDialogFragment")
                instanceof ServerdownBottomDialogFragment);
    }

    @Test
    public void anErrorAnswerTakesDownTheProgressDialogAndTheSpinner() throws Exception {
        // Requests still reach the live stub server but hit a path it does not serve, so they get
        // an error answer instead of a connection failure.
        System.setProperty("api.base.url", server.base + "/nope/");
        MovieSearchActivityUpdate activity = Robolectric.buildActivity(MovieSearchActivityUpdate.class,
                new Intent().putExtra("text", "Summer Holiday")).setup().get();
        // Turning the spinner on first shows that the failed refresh turns it off again.
        activity.swipeRefresh.setRefreshing(true);
        activity.onRefresh();
        await(() -> !activity.progressDialog.isShowing() && !activity.swipeRefresh.isRefreshing());
        // An error answer alone does not count as the server being down.
        assertFalse(activity.serverDownDialog.isShowing());
    }

    @Test
    public void aTemplatesFailureWhileAwayShowsTheSheetOnReturnAndNoneOnceGone() throws Exception {
        StubServer.stop(server.base);
        server.base = null;
        ActivityController<Home> screen = Robolectric.buildActivity(Home.class).setup();
        // The Templates tab is the second fragment the Home screen adds.
        TemplatesUpdate templates = (TemplatesUpdate) screen.get().getSupportFragmentManager().getFragments().get(1);
        SwipeRefreshLayout refresh = templates.getView().findViewById(R.id.swipeRefreshLayout);
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        // The first load fails at once; the sheet it shows is removed so the one checked later
        // must come from the refresh below.
        await(() -> fragments.findFragmentByTag("addMoneyBottomDialogFragment") != null);
        fragments.beginTransaction().remove(fragments.findFragmentByTag("addMoneyBottomDialogFragment")).commitNow();
        // Once the state is saved, no fragment transaction can be committed, so the sheet from a
        // failure now has to wait until the screen returns.
        screen.pause().saveInstanceState(new Bundle()).stop();
        refresh.setRefreshing(true);
        templates.onRefresh();
        // The failure has landed while the screen is stopped.
        await(() -> !refresh.isRefreshing());
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming shows the sheet that was held back.
        assertTrue(((DialogFragment) fragments.findFragmentByTag("addMoneyBottomDialogFragment")).getDialog().isShowing());

        refresh.setRefreshing(true);
        templates.onRefresh();
        // The screen is gone before this refresh fails; the wait only passes if the late failure
        // still clears the spinner without throwing.
        screen.destroy();
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void aRequestFailingWhileTheScreenIsAwayShowsTheSheetOnReturn() throws Exception {
        ActivityController<ComediansSubCat> comedian = Robolectric.buildActivity(ComediansSubCat.class,
                new Intent().putExtra("comediantitle", "Vivek")).setup();
        ActivityController<DailyUploads> recent = Robolectric.buildActivity(DailyUploads.class,
                new Intent().putExtra("text", "Viveksearch")).setup();
        // Both first loads finish while the server is still up.
        rows(comedian.get().findViewById(R.id.list), 3);
        grid(recent.get(), 2);
        StubServer.stop(server.base);
        server.base = null;
        comedian.pause().saveInstanceState(new Bundle()).stop();
        recent.pause().saveInstanceState(new Bundle()).stop();
        // Both refreshes fail while their screens are stopped with saved state.
        comedian.get().onRefresh();
        recent.get().onRefresh();
        // The server-down dialogs show even while the screens are stopped; only the sheets wait.
        await(() -> comedian.get().serverdownDialog.isShowing() && recent.get().serverdownDialog.isShowing());
        for (ActivityController<? extends AppCompatActivity> screen : List.of(comedian, recent)) {
            DialogFragment sheet = (DialogFragment) screen.start().resume().get()
                    .getSupportFragmentManager().findFragmentByTag("addMoneyBottomDialogFragment");
            // The sheet was found right after resume, and the idle lets its dialog show.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(sheet.getDialog().isShowing());
        }
    }
}
