/*
 * Shows the sub-categories for one comedian, whose name arrives as the "comediantitle" extra, and
 * opens the matching screen when a row is tapped. onCreate sets up the dialogs, banner ad, API
 * client and list adapter, then requests the rows with VadiveluListReq; the swipe-to-refresh
 * gesture repeats that request. Both request callbacks close the progress dialog and stop the
 * refresh spinner. Success refills the list shared with the adapter, and failure shows a
 * server-down dialog and bottom sheet instead. A row tap checks the network first, then opens the
 * movie list, the comedian's collection or the recent uploads, chosen by the row's text.
 */
package com.allania.trending.memes.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.allania.trending.memes.fragments.TemplatesUpdate;
import com.allania.trending.memes.model.update.vadivelucat.VadiveluList;
import com.allania.trending.memes.model.update.vadivelucat.VadivelulistItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own refresh listener, registered on the swipe layout at the end of onCreate.
 */
public class ComediansSubCat extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    ApiInterface apiInterface;
    CustomListAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    TextView noDataText;
    Boolean enabled = true;
    AppUtils.TransparentProgressDialog progressDialog;
    String comedianTitle;

    AppUtils.TransparentServerdownDialog serverdownDialog;

    /**
     * Backing list handed to the adapter in onCreate; each request clears and refills this same
     * object, so the adapter keeps the reference it was given.
     */
    private List<VadivelulistItem> vadiveluLists = new ArrayList<>();


    /**
     * Fetches the rows for the given comedian name asynchronously and delivers results only
     * through the callback, so progressDialog, refreshLayout, adapter and serverdownDialog must
     * already be set before it is called.
     */
    public void VadiveluListReq(String comediantitle){
        apiInterface.vadivelulist(comediantitle).enqueue(new Callback<VadiveluList>() {
            @Override
            public void onResponse(@NonNull Call<VadiveluList> call, @NonNull Response<VadiveluList> response) {

                // Checked because the dialog is shown only once, in onCreate; later refresh calls
                // arrive here with it already dismissed.
                if(progressDialog.isShowing())
                {progressDialog.dismiss();}
                refreshLayout.setRefreshing(false);
                // A response with an error status keeps the old rows and shows no error; the
                // server-down UI appears only from onFailure.
                if(response.isSuccessful()) {

                    assert response.body() != null;
                    // Clearing first makes a refresh replace the rows instead of appending
                    // duplicates; an empty server list leaves the screen with no rows, and
                    // noDataText is not changed here.
                    vadiveluLists.clear();


                    for (int i = 0; i < response.body().getVadivelulist().size(); i++) {

                            vadiveluLists.add(response.body().getVadivelulist().get(i));
                    }




                }
                adapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(@NonNull Call<VadiveluList> call, Throwable t) {
                // Log error here since request failed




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


                Log.d("Errors","error "+t.getMessage());

            }

        });

    }

    private AdView mAdView;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vadivelu_sub_cat);
        AppUtils appUtils = new AppUtils(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        // The caller must supply the "comediantitle" extra; it becomes the action bar title, the
        // request key and the value passed on to the next screens.
        comedianTitle = getIntent().getExtras().getString("comediantitle");
        actionBar.setTitle(comedianTitle);
        serverdownDialog = new AppUtils.TransparentServerdownDialog(this);
        progressDialog = new AppUtils.TransparentProgressDialog(this);
        progressDialog.show();
        mAdView = (AdView)findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        listView =  (ListView) findViewById(R.id.list);
        noDataText =  (TextView)findViewById(R.id.nodatafound);
        adapter = new CustomListAdapter(this,vadiveluLists);
        listView.setAdapter(adapter);
        // Called only after the adapter, refresh layout and both dialogs exist, since the
        // callbacks use all of them.
        VadiveluListReq(comedianTitle);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VadivelulistItem item = (VadivelulistItem)parent.getItemAtPosition(position);
                Log.d("onItemClickonItemClick", "onItemClick: item "+item.getText());
                // Without a network connection no screen opens and a toast is shown instead.
                if(AppUtils.isNetworkStatusAvialable(ComediansSubCat.this)){

                // Routing is by exact row text, so a row whose text matches none of the three
                // labels does nothing.
                if (item.getText().equals("Movies")) {
                    Intent intent = new Intent(ComediansSubCat.this, MovielistActivityUpdate.class);
                    intent.putExtra("text", item.getText());
                    intent.putExtra("image", item.getImgurl());
                    intent.putExtra("from", comedianTitle);
                    startActivity(intent);
                } else if (item.getText().equals("Collections")) {
                    // Collections opens the comedian's collection, not one named by the item label,
                    // with the item's image as its cover.
                    Intent intent = TemplatesUpdate.collectionIntent(ComediansSubCat.this, comedianTitle, item.getImgurl());
                    startActivity(intent);
                } else if (item.getText().equals("Recently added")) {
                    Intent intent = new Intent(ComediansSubCat.this, DailyUploads.class);
                    // The suffix forms the key that DailyUploads both requests and compares
                    // against; for example "Vivek" becomes "Viveksearch", which gets the title
                    // "Recently added" there.
                    intent.putExtra("text", comedianTitle +"search");
                    intent.putExtra("image", item.getImgurl());
                    startActivity(intent);
                }
                }else{

                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }

            }
        });




        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);

    }



    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar home arrow is handled, and it closes this screen; other items go to the
        // superclass.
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





    public void onRefresh() {

        // Re-requests the same title. The callback stops the spinner.
        VadiveluListReq(comedianTitle);

    }
}
