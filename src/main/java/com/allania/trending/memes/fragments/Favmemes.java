/*
 * Shows the favourites stored in the local SQLite helper as a two-column grid, with a banner ad.
 * All setup happens in onViewCreated: the ad is requested, getDataFromDB fills imageList once, and
 * that list goes to RecyclerAdapter_Sqlite. Rows added to the database later appear only when the
 * view is created again. A tap opens a slideshow dialog over the same list at the tapped position,
 * but only while the device is online.
 */
package com.allania.trending.memes.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.SlideshowDialogFragmentSqliteTemplate;
import com.allania.trending.memes.adapter.RecyclerAdapter_Sqlite;
import com.allania.trending.memes.adapter.TrendingAdapter;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;
import com.allania.trending.memes.sqlite.ExampleDBHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Favmemes extends Fragment{
    List<ImageUploadInfoSqlite> imageList;
    TextView noFavText;
    ExampleDBHelper dbHelper;
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_favmemes, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The ads SDK is initialised with the app id before the banner found below is asked to
        // load.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView)view. findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        dbHelper = new ExampleDBHelper(getActivity());
        imageList = new ArrayList<>();
        // The empty list from the line above is replaced. Whatever getDataFromDB returns is both
        // what the grid shows and what a tap hands to the slideshow.
        imageList = dbHelper.getDataFromDB();

        //RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noFavText = (TextView) view.findViewById(R.id.nofavtv);

        AppUtils.cusTypeface(getActivity(), noFavText);

        // The field used here is never assigned in this class, and the grid set a few lines below
        // replaces it.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // This local hides the field of the same name. Two columns means items fill left then
        // right, row by row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new RecyclerAdapter_Sqlite(getContext(),imageList);
        recyclerView.setAdapter(mAdapter);

        Log.d("adaptercount",""+mAdapter.getItemCount());

        // The "no favourites" text stays visible only when the adapter reports zero items.
        if (mAdapter.getItemCount()!=0){
            noFavText.setVisibility(View.GONE);
        }

        // click recyclerview to adapter position
        recyclerView.addOnItemTouchListener(new TrendingAdapter.RecyclerTouchListener(getActivity(),
                recyclerView, new TrendingAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // With no network the slideshow is not opened and a short toast is shown instead.
                if(AppUtils.isNetworkStatusAvialable (getActivity())) {
                    Bundle bundle = new Bundle();
                    // The cast succeeds only if the list returned by getDataFromDB is Serializable
                    // at runtime. The slideshow receives the whole list and starts at position.
                    bundle.putSerializable("images", (Serializable) imageList);
                    bundle.putInt("position", position);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragmentSqliteTemplate newFragment = SlideshowDialogFragmentSqliteTemplate.newInstance();
                    newFragment.setArguments(bundle);
                    // show commits the transaction itself, under the tag "slideshow".
                    newFragment.show(ft, "slideshow");
                }else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
            }

            // A long press is accepted but does nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
