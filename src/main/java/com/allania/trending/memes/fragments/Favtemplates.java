/*
 * Shows the saved templates from the local SQLite helper as a two-column grid, with a banner ad.
 * onViewCreated does all the work: it requests the ad, loads templateList once through
 * getDataFromTemplate, and binds it with RecyclerAdapter_Sqlite. The grid reflects the database
 * only as of view creation. Tapping an item while online opens a slideshow dialog over the whole
 * template list, starting at that item.
 */
package com.allania.trending.memes.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

public class Favtemplates extends Fragment{
    List<ImageUploadInfoSqlite> templateList;
    TextView noFavText;
    ExampleDBHelper dbHelper;
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_favtemplates, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The SDK is initialised with the app id ahead of loading the banner in mAdView.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = (AdView)view. findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        dbHelper = new ExampleDBHelper(getActivity());
        templateList = new ArrayList<>();
        // This replaces the freshly made empty list, so the grid and the slideshow both use
        // exactly what getDataFromTemplate returns.
        templateList = dbHelper.getDataFromTemplate();

        //RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        noFavText = (TextView) view.findViewById(R.id.nofavtv);

        AppUtils.cusTypeface(getActivity(), noFavText);

        // mLayoutManager is still unassigned at this point, and the grid set below takes its
        // place.
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // This local hides the field. It lays the templates out two per row.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new RecyclerAdapter_Sqlite(getContext(),templateList);
        recyclerView.setAdapter(mAdapter);

        // The empty-state text is hidden as soon as there is at least one template, and otherwise
        // stays visible.
        if (mAdapter.getItemCount()!=0){
            noFavText.setVisibility(View.GONE);
        }

        // click recyclerview to adapter position
        recyclerView.addOnItemTouchListener(new TrendingAdapter.RecyclerTouchListener(getActivity(),
                recyclerView, new TrendingAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Offline taps only show a toast, and no dialog is opened.
                if(AppUtils.isNetworkStatusAvialable (getActivity())) {
                    Bundle bundle = new Bundle();
                    // The cast requires the runtime list to be Serializable. The dialog gets all
                    // templates plus the tapped index.
                    bundle.putSerializable("images", (Serializable) templateList);
                    bundle.putInt("position", position);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragmentSqliteTemplate newFragment = SlideshowDialogFragmentSqliteTemplate.newInstance();
                    newFragment.setArguments(bundle);
                    // The dialog commits the transaction when shown, tagged "slideshow".
                    newFragment.show(ft, "slideshow");
                }else {
                    Toast.makeText(getActivity(), getString(R.string.no_internet_connection),
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }
}
