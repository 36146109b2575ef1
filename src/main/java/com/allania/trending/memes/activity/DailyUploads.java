/*
 * Shows a two-column grid of templates fetched for the category passed in the "text" extra, with a
 * search box that narrows the grid locally and a swipe gesture that fetches it again.
 * Moviesearchreq replaces the contents of images, which the adapter shows, and drops any search
 * result. filter builds filteredImages from images and points the adapter at it. When the network
 * is up, tapping a cell opens the slideshow dialog with whichever of the two lists is on screen
 * and the tapped position. A failed request shows the server-down dialog and bottom sheet and
 * leaves the grid as it was.
 */
package com.allania.trending.memes.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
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
import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;
import com.allania.trending.memes.model.update.tredndingtemplates.TrendingTemplates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyUploads extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout refreshLayout;
    private TrendingAdapter mAdapter;
    /**
     * Full result of the last successful request; it is cleared and refilled in place, so the
     * adapter built over it in onCreate keeps working on the same list.
     */
    private ArrayList<CategoryItem> images;
    AdView adView;
    RecyclerView recyclerView;
    TextView noDataText;
    String category;
    MenuItem searchItem;
    ApiInterface apiInterface;
    /**
     * Current search result, or null when no search has run since the last load; the click handler
     * uses it in place of images whenever it is non-null.
     */
    List<CategoryItem> filteredImages;
    AppUtils.TransparentServerdownDialog serverdownDialog;

    AppUtils.TransparentProgressDialog progressDialog;



    /**
     * Matches case-insensitively on dialogue, actor or movie name, so the query "VIV" matches an
     * item whose actor is "Vivek". An empty query matches every item, so clearing the search box
     * shows the full list again, held as a new list.
     */
    private void filter(String text)
    {
        filteredImages = new ArrayList<CategoryItem>();
        for (CategoryItem s : images)
        {
            if (s.getDialogue().toLowerCase().contains(text.toLowerCase())
                    ||s.getActor().toLowerCase().contains(text.toLowerCase())
                    ||s.getMoviename().toLowerCase().contains(text.toLowerCase())) {
                filteredImages.add(s);
            }
        }

        for (int i =0;i<filteredImages.size();i++)
        {
            Log.d("temptemp", "filter: temp "+filteredImages.get(i));
        }

        // With no match the grid is hidden rather than emptied, and the adapter keeps its previous
        // list until the next match or load.
        if(filteredImages.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            mAdapter.updateList(filteredImages);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            Typeface type = Typeface.createFromAsset(getAssets(),"fonts/PatuaOne.ttf");


            noDataText.setTypeface(type);
            noDataText.setVisibility(View.GONE);
        }
        else{
            recyclerView.setVisibility(View.GONE);

            Typeface type = Typeface.createFromAsset(getAssets(),"fonts/PatuaOne.ttf");


            noDataText.setTypeface(type);
            noDataText.setVisibility(View.VISIBLE);



        }
    }

    /**
     * Requests the template list for keyword; both callbacks stop the progress dialog and the
     * refresh spinner, so the same method serves the first load and every refresh.
     */
    public void Moviesearchreq(String keyword) {

        Log.d("Moviesearchreq", "Moviesearchreq: Moviesearchreq "+keyword);


        apiInterface.categorytrendingtempreq(keyword).enqueue(new Callback<TrendingTemplates>() {


            @Override
            public void onResponse(@NonNull Call<TrendingTemplates> call, @NonNull Response<TrendingTemplates> response) {

                if(progressDialog.isShowing())
                {progressDialog.dismiss();}
                refreshLayout.setRefreshing(false);
                // A response with an error status keeps the current grid and shows no error; only
                // onFailure shows the server-down UI.
                if(response.isSuccessful()) {

                    assert response.body() != null;
                    TrendingTemplates templates = response.body();

                    images.clear();
                    images.addAll(templates.getCategory());
                    // The grid shows the new list, not an earlier search result.
                    filteredImages = null;
                    mAdapter.updateList(images);
                    // Visibility is set from the fresh list, which undoes a grid hidden by an
                    // earlier search with no match.
                    if(images.size()>0) {
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }


                }
                mAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(@NonNull Call<TrendingTemplates> call, Throwable t) {
                if(progressDialog.isShowing())
                {progressDialog.dismiss();}
                refreshLayout.setRefreshing(false);


                serverdownDialog.show();

                ServerdownBottomDialogFragment serverdownSheet =
                        ServerdownBottomDialogFragment.newInstance();
                serverdownSheet.setCancelable(false);
                // Allowing state loss, as the request may fail after the screen has gone to the
                // background; the sheet then shows on return.
                getSupportFragmentManager().beginTransaction().add(serverdownSheet,"addMoneyBottomDialogFragment").commitAllowingStateLoss();
                // Log error here since request failed

                Log.d("Errors","error "+t.getMessage());

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_uploads);
        AppUtils appUtils = new AppUtils(this);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The "text" extra is required. ComediansSubCat sends the comedian name plus "search", and
        // the four such keys below get the fixed title "Recently added"; any other value is shown
        // as the title itself.
        category = getIntent().getExtras().getString("text");
        Log.d("titletitletitle", "onCreate: title "+category);
        if(category.equals("Vadivelusearch") ||category.equals("Santhanamsearch")
                ||category.equals("Goundamani and Senthilsearch") ||category.equals("Viveksearch")){
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle("Recently added");

        }
        else {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setTitle(category);
        }


        // Started before progressDialog, refreshLayout, images and mAdapter are assigned below.
        // The callbacks read all four, so this step depends on the callback arriving after
        // onCreate has finished.
        Moviesearchreq(category);


        serverdownDialog = new AppUtils.TransparentServerdownDialog(this);
        progressDialog = new AppUtils.TransparentProgressDialog(this);
        progressDialog.show();
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        adView = (AdView)findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        noDataText = (TextView)findViewById(R.id.nodatafound);
        AppUtils.cusTypeface(this,noDataText);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // Created here and never reassigned, so the adapter below and every later request share
        // this one list.
        images =new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        mAdapter = new TrendingAdapter(this,images);


        // Two columns; the tap position reported below indexes whichever list the adapter is
        // currently showing.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        recyclerView.setHasFixedSize(true);
        // row click listener
        recyclerView.addOnItemTouchListener(new TrendingAdapter.RecyclerTouchListener(getApplicationContext(),
                recyclerView, new TrendingAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Bundle bundle = new Bundle();
                if(AppUtils.isNetworkStatusAvialable(DailyUploads.this)){
                    // Passes the list now on screen so that position points at the tapped item:
                    // the search result after filter, otherwise the full list. Both are ArrayList
                    // instances, which is why the cast to Serializable holds.
                    bundle.putSerializable("images", filteredImages == null ?
                            images : (Serializable)filteredImages);
                    bundle.putInt("position", position);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    TrendingTempslideshowDialog newFragment = TrendingTempslideshowDialog.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
                else {
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Reuses the shared sort menu but hides every entry except search.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.sort, menu);
        MenuItem atozItem = menu.findItem(R.id.atoz);
        atozItem.setVisible(false);
        MenuItem ztoaItem = menu.findItem(R.id.ztoa);
        ztoaItem.setVisible(false);
        MenuItem vadiveluItem = menu.findItem(R.id.vadivelu);
        vadiveluItem.setVisible(false);
        MenuItem vivekItem = menu.findItem(R.id.vivek);
        vivekItem.setVisible(false);
        MenuItem santhanamItem = menu.findItem(R.id.santhanam);
        santhanamItem.setVisible(false);
        MenuItem goundamaniAndSenthilItem = menu.findItem(R.id.goundamaniandsenthil);
        goundamaniAndSenthilItem.setVisible(false);
        MenuItem othersItem = menu.findItem(R.id.others);
        othersItem.setVisible(false);
        searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView)searchItem.getActionView();
        searchView.setFocusable(false);
        searchView.setQueryHint("Dialogue, Actor or Actress name, Scene");
        // Filtering works only on the loaded list and runs on every text change, so no request is
        // sent while typing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                filter(newText);


                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                Log.d("searchingword", "search "+query);

                filter(query);
                // Returning false leaves the submit to the SearchView's default handling after
                // filtering.
                return false;
            }

        });
        return true;
    }
    /**
     * Only the toolbar home arrow is handled, and it closes this screen.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * On refresh all content will be downloaded.
     * */
    @Override
    public void onRefresh() {
        // Uses the same category; the full new list replaces any search result.
        Moviesearchreq(category);
    }
}
