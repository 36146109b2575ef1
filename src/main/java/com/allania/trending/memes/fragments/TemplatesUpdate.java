/*
 * Lists category names fetched from the server and opens a screen for whichever one is tapped.
 * onViewCreated builds the Retrofit service, both dialogs and the ad, then calls CategoryReq.
 * Swipe-to-refresh calls CategoryReq again through onRefresh. CategoryReq fills movieList, which
 * CustomListAdapter displays, and on network failure it shows a server-down dialog together with a
 * bottom sheet. Taps check the network first, then route on the item's exact text: a few fixed
 * names go to dedicated activities, and any other name opens a one-item collection through
 * collectionIntent.
 */
package com.allania.trending.memes.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.ComediansSubCat;
import com.allania.trending.memes.activity.DailyUploads;
import com.allania.trending.memes.activity.CollectionsActivity;
import com.allania.trending.memes.activity.MovielistActivityUpdate;
import com.allania.trending.memes.adapter.CustomListAdapter;
import com.allania.trending.memes.api.ApiClient;
import com.allania.trending.memes.api.ApiInterface;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.bottomsheet.ServerdownBottomDialogFragment;
import com.allania.trending.memes.model.update.list.CategoryList;
import com.allania.trending.memes.model.update.list.CategorylistItem;
import com.allania.trending.memes.model.ImageUpload;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplatesUpdate extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    ListView listView;
    AppUtils.TransparentProgressDialog progressDialog;
    AppUtils.TransparentServerdownDialog serverDownDialog;
    private ApiInterface mAPIService;
    private AdView mAdView;
    private CustomListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once and only cleared and refilled afterwards, so the adapter built in onViewCreated
     * keeps pointing at the same list.
     */
    private List<CategorylistItem> movieList = new ArrayList<>();

    /**
     * Fetches categories for packagename asynchronously. On success, movieList is replaced with
     * the result. On an unsuccessful HTTP response, the list is left as it was.
     */
    public void CategoryReq(String packagename) {

        // mAPIService, progressDialog, serverDownDialog, swipeRefreshLayout and adapter must all
        // be set before a callback runs, because both callbacks use them.
        Call<CategoryList> userResponseCall = mAPIService.categorylistreq(packagename);

        userResponseCall.enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(@NonNull Call<CategoryList> call, @NonNull Response<CategoryList> response) {

                // The progress dialog is dismissed only if it is showing, and the swipe spinner is
                // stopped whether or not the response succeeded.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {

                    CategoryList categoryList = response.body();
                    // The assert does nothing unless assertions are enabled. A null body would
                    // otherwise fail on the getCategorylist call below.
                    assert categoryList != null;

                    //Arraylist Clear
                    movieList.clear();
                    //Add the received categories to the list
                    for (int i = 0; i < categoryList.getCategorylist().size(); i++) {
                        movieList.add(categoryList.getCategorylist().get(i));
                    }
                }
                // This runs for failed HTTP responses too, so the list redraws with its previous
                // contents.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<CategoryList> call, Throwable t) {
                // On a network failure the spinners are stopped first, before the fragment check
                // below, so they never keep spinning.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                swipeRefreshLayout.setRefreshing(false);
                // A tab that is gone meanwhile takes no dialog.
                if (!isAdded()) return;
                // Both the transparent dialog and the non-cancelable bottom sheet are shown for
                // the same failure.
                serverDownDialog.show();
                ServerdownBottomDialogFragment serverdownSheet = ServerdownBottomDialogFragment.newInstance();
                serverdownSheet.setCancelable(false);
                // Allowing state loss, as the request may fail after the app has gone to the
                // background; the sheet then shows on return.
                getActivity().getSupportFragmentManager().beginTransaction().add(serverdownSheet, "addMoneyBottomDialogFragment").commitAllowingStateLoss();

                // Only the throwable's message is logged, which may be null.
                Log.d("Errors", "error " + t.getMessage());
            }
        });
    }

    /**
     * Opens the collection of that name: CollectionsActivity with a list of one, at 0. A cover
     * (null for none) gives it the header card.
     */
    public static Intent collectionIntent(Context context, String name, String cover) {
        // For example, name "Comedy" and cover null produce an intent with a one-element list and
        // position 0.
        ImageUpload collection = new ImageUpload();
        collection.imageName = name;
        collection.collections = cover;
        ArrayList<ImageUpload> collections = new ArrayList<>();
        collections.add(collection);
        // The ArrayList goes in through putExtra's Serializable overload, so ImageUpload must be
        // Serializable when the intent is sent.
        return new Intent(context, CollectionsActivity.class)
                .putExtra("collections", collections)
                .putExtra("position", 0);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_templates_update, container, false);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the same request that onViewCreated makes, keyed by this app's
        // package name.
        CategoryReq(getActivity().getPackageName());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The service must exist before CategoryReq on the line further down uses it.
        mAPIService = ApiClient.getClient().create(ApiInterface.class);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        listView = view.findViewById(R.id.list);

        //Server down dialog
        serverDownDialog = new AppUtils.TransparentServerdownDialog(getActivity());

        //ProgressDialog
        progressDialog = new AppUtils.TransparentProgressDialog(getActivity());

        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView) view.findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The request is queued before the adapter below exists. The adapter wraps the same
        // movieList that the callback fills, so results still show once notifyDataSetChanged runs.
        CategoryReq(getActivity().getPackageName());

        adapter = new CustomListAdapter(getActivity(), movieList);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Offline taps only show a toast.
                if (AppUtils.isNetworkStatusAvialable(getActivity())) {

                    // Launching new Activity on selecting single List Item
                    CategorylistItem item = (CategorylistItem) parent.getItemAtPosition(position);
                    Log.d("CategorylistItem", "onItemClick: " + item.getText());

                    // Matching is exact and case-sensitive, so a server name that differs even in
                    // spacing falls through to the final else.
                    if (item.getText().equals("Movies")) {
                        Intent intent = new Intent(getActivity(), MovielistActivityUpdate.class);

                        startActivity(intent);

                    } else if (item.getText().equals("Trending Templates")) {

                        Intent intent = new Intent(getActivity(), DailyUploads.class);
                        intent.putExtra("text", "Trending Templates");
                        startActivity(intent);

                    }  else if (item.getText().equals("Vadivelu")) {

                        // All four named entries here open the same activity and pass the tapped
                        // text as "comediantitle".
                        Intent intent = new Intent(getActivity(), ComediansSubCat.class);
                        intent.putExtra("comediantitle", item.getText());
                        startActivity(intent);
                    } else if (item.getText().equals("Vivek")) {

                        Intent intent = new Intent(getActivity(), ComediansSubCat.class);
                        intent.putExtra("comediantitle", item.getText());
                        startActivity(intent);
                    } else if (item.getText().equals("Santhanam")) {

                        Intent intent = new Intent(getActivity(), ComediansSubCat.class);
                        intent.putExtra("comediantitle", item.getText());
                        startActivity(intent);
                    } else if (item.getText().equals("Goundamani and Senthil")) {

                        Intent intent = new Intent(getActivity(), ComediansSubCat.class);
                        intent.putExtra("comediantitle", item.getText());
                        startActivity(intent);
                    } else {

                        // Any other category opens as a collection with no cover.
                        Intent intent = collectionIntent(getActivity(), item.getText(), null);
                        startActivity(intent);
                        Log.d("getImgurlgetImgurl", "getText "+item.getText().replace(" ", ""));
                    }
                }else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Registering this fragment makes pull-to-refresh call onRefresh. The three colours cycle
        // in the spinner.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
    }
}
