/*
 * Exercises the Trending fragment inside Home against the stub REST server that the AppServer rule
 * provides. hosted() builds a fresh Home and adds a new fragment over its content with commitNow,
 * so the fragment's view exists when the call returns. The tests check the loaded grid and
 * slideshow, the error path with its dialogs and spinner, and answers that arrive after the
 * fragment has been removed.
 */
package com.allania.trending.memes.fragments;

import static com.allania.trending.memes.activity.CollectionScreensTest.tap;
import static com.allania.trending.memes.activity.RestScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.Home;
import com.allania.trending.memes.activity.TrendingTempslideshowDialog;
import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.AppServer;
import stubserver.StubServer;

/** The old Trending tab, hosted in Home, against the stub server's REST calls. */
@RunWith(RobolectricTestRunner.class)
public class TrendingUpdateTest {
    @Rule
    public final AppServer server = new AppServer();

    private static TrendingUpdate hosted() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TrendingUpdate trending = new TrendingUpdate();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, trending).commitNow();
        return trending;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheNewestTrendingFirstAndTheVersionInTheDrawerHeader() throws Exception {
        TrendingUpdate trending = hosted();
        RecyclerView grid = trending.getView().findViewById(R.id.recycler_view);
        // Waits for the stub's twelve items. The progress dialog must be down by the time they
        // arrive.
        await(() -> grid.getAdapter().getItemCount() == 12);
        assertFalse(trending.progressDialog.isShowing());
        assertEquals("v 1.0 (beta)", Home.navUsername.getText().toString());

        // Tapping row 0 must open the dialog tagged "slideshow". Its arguments carry the whole
        // list and the tapped position, and the item at that position has the meme-12 URL, so the
        // newest of the twelve comes first.
        tap(trending.requireActivity(), grid, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TrendingTempslideshowDialog slideshow = (TrendingTempslideshowDialog)
                trending.getParentFragmentManager().findFragmentByTag("slideshow");
        List<CategoryItem> images = (List<CategoryItem>) slideshow.getArguments().getSerializable("images");
        assertEquals(server.base + "/images/meme-12.png", images.get(slideshow.getArguments().getInt("position")).getImgurl());
    }

    @Test
    public void anErrorAnswerTakesDownTheProgressDialogAndTheSpinner() throws Exception {
        // Set before hosted(), so the fragment created next already sees a base path under the
        // stub server that the test expects to answer with an error.
        System.setProperty("api.base.url", server.base + "/nope/");
        TrendingUpdate trending = hosted();
        // The spinner is switched on by hand so the test can see the error path switch it off
        // again.
        trending.refreshLayout.setRefreshing(true);
        trending.onRefresh();
        await(() -> !trending.progressDialog.isShowing() && !trending.refreshLayout.isRefreshing());
        assertFalse(trending.serverdownDialog.isShowing());
    }

    @Test
    public void answersArrivingAfterTheTabIsGoneAreNoCrash() throws Exception {
        TrendingUpdate gone = hosted();
        gone.getParentFragmentManager().beginTransaction().remove(gone).commitNow();
        TrendingUpdate shown = hosted();
        await(() -> shown.adapter.getItemCount() == 12);

        // With the server stopped and its base cleared, the next fragment has no server to reach.
        // Removing that fragment while its spinner runs checks that the spinner still goes off
        // once the fragment is detached.
        StubServer.stop(server.base);
        server.base = null;
        TrendingUpdate failed = hosted();
        failed.refreshLayout.setRefreshing(true);
        failed.getParentFragmentManager().beginTransaction().remove(failed).commitNow();
        await(() -> !failed.refreshLayout.isRefreshing());
    }
}
