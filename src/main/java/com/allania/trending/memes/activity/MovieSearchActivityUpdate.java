/*
 * Shows the movie scenes returned for one search text in a two-column grid and lets the user
 * narrow them by dialogue. onCreate takes the text from the launching intent's "text" extra, sends
 * it through Moviesearchreq and then builds the views. The request callback refills the shared
 * images list, and pull-to-refresh sends the same text again. Typing in the search box runs
 * filter, which stores its matches in filteredList and points the adapter at them. A tap opens a
 * slideshow over whichever list the grid shows, so filteredList is null whenever images is what
 * the grid displays.
 */
package com.allania.trending.memes.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.allania.trending.memes.R;
import com.allania.trending.memes.adapter.TrendingAdapter;
import com.allania.trending.memes.api.ApiClient;
import com.allania.trending.memes.api.ApiInterface;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.bottomsheet.ServerdownBottomDialogFragment;
import com.allania.trending.memes.model.update.moviesearch.MovieSearch;
import com.allania.trending.memes.model.update.moviesearch.MoviesearchItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovieSearchActivityUpdate extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefresh;
    /**
     * Handed to the adapter at creation and refilled in place by each successful response.
     */
    private ArrayList<MoviesearchItem> images;
    private TrendingAdapter mAdapter;
    RecyclerView recyclerView;
    AdView adView;
    ApiInterface apiService;
    String query;
    AppUtils.TransparentProgressDialog progressDialog;
    AppUtils.TransparentServerdownDialog serverDownDialog;
    TextView noDataText;
    /**
     * Null after each successful load, meaning the grid shows images; otherwise it holds the last
     * filter result, which the tap handler sends to the slideshow so tap positions line up with
     * it.
     */
    List<MoviesearchItem> filteredList;

    /**
     * Keeps the items whose dialogue contains the query, ignoring case. An empty query matches
     * every item.
     */
    private void filter(String newText) {
        // Built fresh on each call rather than cleared, so a list handed to the adapter by an
        // earlier call is left untouched.
        filteredList = new ArrayList<>();

        for (MoviesearchItem item : images) {
            // Both sides are lowercased, so the query "Ha" keeps a dialogue "haha". An empty query
            // keeps every item, leaving filteredList a full copy of images rather than null.
            if (item.getDialogue().toLowerCase().contains(newText.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // With no match the grid is hidden and the no-data text shown; the adapter keeps its
        // previous list, which stays out of view.
        if (filteredList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/PatuaOne.ttf");
            noDataText.setTypeface(typeface);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is pointed at the matches, set on the grid again and notified, so the
            // grid redraws from filteredList.
            mAdapter.updateList((filteredList));
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/PatuaOne.ttf");
            noDataText.setTypeface(typeface);
            noDataText.setVisibility(View.GONE);
        }

    }

    /**
     * Results arrive asynchronously on the main thread. On success they replace the contents of
     * images, which the grid then shows in place of any search result. A non-successful response
     * leaves the list as it is.
     */
    public void Moviesearchreq(String query) {

        // apiService must already be set; onCreate assigns it before its first call here.
        Call<MovieSearch> call = apiService.moviesearchreq(query);
        call.enqueue(new Callback<MovieSearch>() {
            @Override
            public void onResponse(@NonNull Call<MovieSearch> call, @NonNull Response<MovieSearch> response) {
                // The progress dialog is shown by onCreate for the first load only; later loads
                // rely on the swipe spinner, which is stopped whether or not the response
                // succeeded.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    final MovieSearch db = response.body();
                    assert db != null;
                    // Cleared and refilled in place, then handed to the adapter again, because a
                    // filter pass may have pointed the adapter at filteredList.
                    images.clear();
                    for (int i = 0; i < db.moviesearch.size(); i++) {

                        images.add(db.moviesearch.get(i));
                    }
                    // Returns to the unfiltered state so a tap sends images to the slideshow; any
                    // text still in the search box is not applied again.
                    filteredList = null;
                    mAdapter.updateList(images);
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);


                }
                // Also runs for responses with an error status, redrawing whatever list the
                // adapter already holds.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<MovieSearch> call, Throwable t) {
                // Network and parsing errors land here: the spinner stops, both the server-down
                // dialog and a non-cancelable bottom sheet are shown, and the list keeps its old
                // contents.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                serverDownDialog.show();
                ServerdownBottomDialogFragment addBottomDialogFragment =
                        ServerdownBottomDialogFragment.newInstance();
                addBottomDialogFragment.setCancelable(false);
                // Allowing state loss, as the request may fail after the screen has gone to the
                // background; the sheet then shows on return.
                getSupportFragmentManager().beginTransaction().add(addBottomDialogFragment,
                        "addMoneyBottomDialogFragment").commitAllowingStateLoss();

                Log.d("Errors", "error " + t.getMessage());

            }


        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search_update);
        new AppUtils(this);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The "text" extra is required. It is the search query and the action bar title, and
        // onRefresh sends it again.
        query = getIntent().getExtras().getString("text");
        getSupportActionBar().setTitle(query);
        // The request goes out before the dialogs, list and adapter below exist. The callback
        // reads them, which works only because it is delivered on the main thread after onCreate
        // has returned.
        Moviesearchreq(query);
        serverDownDialog = new AppUtils.TransparentServerdownDialog(this);
        progressDialog = new AppUtils.TransparentProgressDialog(this);
        progressDialog.show();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        recyclerView = findViewById(R.id.recycler_view);
        adView = findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        noDataText = findViewById(R.id.nodatafound);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        images = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

        mAdapter = new TrendingAdapter(this, images);

        // Two items per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnItemTouchListener(new TrendingAdapter.RecyclerTouchListener(getApplicationContext(), recyclerView, new TrendingAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Without a connection only a toast is shown and no slideshow opens.
                if (AppUtils.isNetworkStatusAvialable(MovieSearchActivityUpdate.this)) {

                    Bundle bundle = new Bundle();
                    // Sends the list the grid is currently showing, so position picks the tapped
                    // item. filteredList is always built as an ArrayList, which is what lets the
                    // cast to Serializable succeed.
                    bundle.putSerializable("images", filteredList == null ? images : (Serializable) filteredList);
                    bundle.putInt("position", position);
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    MovieslideshowDialog newFragment = MovieslideshowDialog.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(transaction, "slideshow");
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort, menu);
        MenuItem atoz = menu.findItem(R.id.atoz);
        MenuItem ztoa = menu.findItem(R.id.ztoa);
        MenuItem vadivelu = menu.findItem(R.id.vadivelu);
        MenuItem vivek = menu.findItem(R.id.vivek);
        MenuItem santhanam = menu.findItem(R.id.santhanam);
        MenuItem goundamani = menu.findItem(R.id.goundamaniandsenthil);
        MenuItem others = menu.findItem(R.id.others);

        // The shared sort menu's ordering and category entries are hidden here, so only search
        // stays.
        atoz.setVisible(false);
        ztoa.setVisible(false);
        vadivelu.setVisible(false);
        vivek.setVisible(false);
        santhanam.setVisible(false);
        goundamani.setVisible(false);
        others.setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();

        searchView.setFocusable(false);
        searchView.setQueryHint("Dialogue, Actor or Actress name, Scene");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("searchingword", "search " + query);
                // Returning false below lets the SearchView also run its default submit handling
                // after filtering.
                filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                newText = newText.toLowerCase();
                filter(newText);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Repeats the original query. On success this drops any filter that was applied.
        Moviesearchreq(query);
    }
}
