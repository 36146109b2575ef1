/*
 * Lists movies from the server in a ListView, with search, first-letter sorting and fixed name
 * filters, and opens a scene search for the tapped movie. onCreate reads an optional "from" extra
 * into fromSource, builds the views, then requests the list keyed by the app's package name;
 * pull-to-refresh repeats that request. Each response refills movieList and calls filter, which
 * builds a new adapter over a new list of matches, so after the first load the ListView shows
 * filter output rather than movieList itself. When fromSource is set, filter applies it as a
 * preset and the menu hides every sort, filter and search entry.
 */
package com.allania.trending.memes.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.allania.trending.memes.R;
import com.allania.trending.memes.adapter.CustomListAdapter;
import com.allania.trending.memes.api.ApiClient;
import com.allania.trending.memes.api.ApiInterface;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.bottomsheet.ServerdownBottomDialogFragment;
import com.allania.trending.memes.model.update.category.movielist.MovielistItem;
import com.allania.trending.memes.model.update.category.movielist.MovielistModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MovielistActivityUpdate extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    ApiInterface apiService;
    AppUtils.TransparentServerdownDialog serverDownDialog;
    ListView listView;
    Boolean sortEnabled = true;
    SwipeRefreshLayout swipeRefresh;
    TextView noDataText;
    CustomListAdapter adapter;
    AppUtils.TransparentProgressDialog progressDialog;
    private AdView mAdView;
    /**
     * Optional preset taken from the "from" extra; null when the screen was opened without one.
     */
    String fromSource;
    /**
     * Full server list. The order a sort gives it lasts until the next load clears it.
     */
    private List<MovielistItem> movieList = new ArrayList<>();

    /**
     * Keeps items whose text contains the query ignoring case, or whose url contains it with case
     * kept. For "vivek", an item with text "Vivek Hits" matches, while an item whose url alone
     * holds "Vivek" does not. An empty query keeps every item, since every string contains the
     * empty one.
     */
    private void filter(String text) {
        Log.d("filtervalues", "values " + (text));
        int textlength = text.length();
        ArrayList<MovielistItem> filteredList = new ArrayList<>();

        for (MovielistItem item : movieList) {
            Log.d("filtervalues", "values " + (item.getUrl()));

            // The single | evaluates both contains checks every time. The length test passes any
            // item where the query is no longer than at least one of the two fields.
            if ((textlength <= item.getText().length() || textlength <= item.getUrl().length()) &&
                    ((item.getText().toLowerCase().contains(text.toLowerCase())) |
                            (item.getUrl().contains(text)))) {
                filteredList.add(item);
            }
        }

        // With no match the list is hidden and only the no-data text shows.
        if (filteredList.size() == 0) {
            listView.setVisibility(View.GONE);
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/PatuaOne.ttf");
            noDataText.setTypeface(typeface);
            noDataText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            // A new adapter over the matches replaces the field, so later calls such as the sort
            // handlers act on this adapter.
            adapter = new CustomListAdapter(this, filteredList);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/PatuaOne.ttf");
            noDataText.setTypeface(typeface);
            noDataText.setVisibility(View.GONE);
        }
    }

    public void CategoryMovielistReq(String packagename) {
        // packagename is sent as the request parameter; both onCreate and onRefresh pass
        // getPackageName().
        Call<MovielistModel> call = apiService.categorymoviesreq(packagename);
        call.enqueue(new Callback<MovielistModel>() {
            @Override
            public void onResponse(@NonNull Call<MovielistModel> call, @NonNull Response<MovielistModel> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefresh.setRefreshing(false);
                // A response with an error status leaves movieList unchanged, but the filter call
                // below still redraws it.
                if (response.isSuccessful()) {
                    final MovielistModel db = response.body();
                    assert db != null;
                    // Cleared in place because the first adapter was built on this list object and
                    // the sorts reorder it in place.
                    movieList.clear();
                    for (int i = 0; i < db.getMovielist().size(); i++) {

                        movieList.add(db.getMovielist().get(i));
                    }

                }
                // Rebuilds the adapter on the new list, or on the preset subset when a preset is
                // given, so neither the full list nor an earlier search result is left on screen.
                filter(fromSource != null ? fromSource : "");
            }

            @Override
            public void onFailure(@NonNull Call<MovielistModel> call, Throwable t) {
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
        setContentView(R.layout.activity_movielist_update);
        new AppUtils(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Movies");
        Bundle bundle = getIntent().getExtras();
        // Opening without extras leaves fromSource null, which gives the full list and the full
        // menu.
        if (bundle != null) {
            fromSource = bundle.getString("from");
        }
        Log.d("fromactivityfroma", "onCreate: fromactivity " + fromSource);
        serverDownDialog = new AppUtils.TransparentServerdownDialog(this);
        progressDialog = new AppUtils.TransparentProgressDialog(this);
        // Shown for the first load only; CategoryMovielistReq dismisses it on both success and
        // failure.
        progressDialog.show();
        mAdView = findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        listView = findViewById(R.id.list);
        noDataText = findViewById(R.id.nodatafound);
        // Until the first response arrives, the ListView shows this adapter over the still-empty
        // movieList.
        adapter = new CustomListAdapter(this, movieList);
        listView.setAdapter(adapter);
        // Sent after every view and dialog the callback reads has been assigned.
        CategoryMovielistReq(getPackageName());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
                if (AppUtils.isNetworkStatusAvialable(MovielistActivityUpdate.this)) {
                    // Taken from the adapter rather than from movieList, so position matches the
                    // filtered rows on screen.
                    MovielistItem movie = (MovielistItem) parent.getItemAtPosition(position);
                    Intent intent = new Intent(MovielistActivityUpdate.this, MovieSearchActivityUpdate.class);
                    // The movie text becomes the query and title of the search screen, which reads
                    // it from the "text" extra.
                    intent.putExtra("text", movie.getText());
                    intent.putExtra("image", movie.getImgurl());
                    MovielistActivityUpdate.this.startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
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
        MenuItem search = menu.findItem(R.id.search);
        // With a preset source the list stays fixed to it: all sort, filter and search entries are
        // hidden.
        if (fromSource != null) {
            atoz.setVisible(false);
            ztoa.setVisible(false);
            vadivelu.setVisible(false);
            vivek.setVisible(false);
            santhanam.setVisible(false);
            goundamani.setVisible(false);
            others.setVisible(false);
            search.setVisible(false);

        } else {
            atoz.setVisible(true);
            ztoa.setVisible(true);
            vadivelu.setVisible(true);
            vivek.setVisible(true);
            santhanam.setVisible(true);
            goundamani.setVisible(true);
            others.setVisible(true);
            search.setVisible(true);
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setFocusable(false);
        searchView.setQueryHint("Movie Name");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                Log.d("searchingword", "search " + query);
                filter(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the full movieList again, so deleting characters widens
                // the result.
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

        if (id == R.id.atoz) {

            if (sortEnabled) {
                // A second tap on a checked entry only clears the check mark; the list keeps its
                // current order and filter.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);
                    // Orders by first character only, comparing raw char values, so uppercase
                    // letters sort before lowercase ones. Items sharing a first letter keep their
                    // prior relative order because Collections.sort is stable: "Kite" listed
                    // before "Kale" stays before it.
                    Collections.sort(movieList, new Comparator() {
                        public int compare(Object left, Object right) {
                            return Character.compare(((MovielistItem) left).getText().charAt(0), ((MovielistItem) right).getText().charAt(0));
                        }
                    });
                    // filter("") rebuilds the adapter over the whole sorted list, dropping any
                    // search or name filter in force.
                    filter("");
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    sortEnabled = true;
                }


            }


        }
        if (id == R.id.ztoa) {

            if (sortEnabled) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);
                    Collections.sort(movieList, new Comparator() {
                        public int compare(Object left, Object right) {
                            // The arguments are swapped to give descending first-character order.
                            return Character.compare(((MovielistItem) right).getText().charAt(0), ((MovielistItem) left).getText().charAt(0));
                        }
                    });
                    filter("");
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    sortEnabled = true;
                }


            }
        }

        if (id == R.id.vadivelu) {

            if (sortEnabled) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);

                    // Category entries reuse filter with a fixed name, matched against each item's
                    // text or url. Each one replaces the previous result rather than narrowing it.
                    filter("Vadivelu");

                    sortEnabled = true;
                }


            }


        }
        if (id == R.id.vivek) {

            if (sortEnabled) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);

                    filter("Vivek");

                    sortEnabled = true;
                }


            }


        }
        if (id == R.id.santhanam) {

            if (sortEnabled) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);

                    filter("Santhanam");

                    sortEnabled = true;
                }


            }


        }
        if (id == R.id.goundamaniandsenthil) {

            if (sortEnabled) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);

                    filter("Goundamani and Senthil");

                    sortEnabled = true;
                }


            }


        }
        if (id == R.id.others) {

            if (sortEnabled) {
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    Log.d("check", "e " + sortEnabled);
                    item.setChecked(true);

                    filter("Others");

                    sortEnabled = true;
                }


            }


        }
        // Handled items still fall through to the default handling, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {

        // Repeats the load. On success the server order replaces any sort, and the list is
        // filtered again by fromSource or shown whole.
        CategoryMovielistReq(getPackageName());
    }
}
