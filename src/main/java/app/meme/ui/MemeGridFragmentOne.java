/*
 * Shows a two-column grid of images from the loader's list 1 under a banner ad, or an empty-text
 * view when that list is empty. All wiring happens in onCreateView: the ad view is stored through
 * setAdView before getAdView loads an ad, then the list is fetched and handed to the adapter. A
 * tap on an item starts ImageSliderActivity with the whole list and the tapped position when the
 * network is available, and shows a toast otherwise.
 */
package app.meme.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meme.R;
import adapter.MemeAdapter;
import app.meme.data.MemeLoader;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.allania.trending.memes.activity.ImageSliderActivity;
import com.allania.trending.memes.utils.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MemeGridFragmentOne extends Fragment {
    private RecyclerView recyclerView;
    private ArrayList items;
    private MemeLoader memeLoader;
    private MemeAdapter adapter;
    private TextView emptyView;
    public AdView mAdView;

    /**
     * Returns the ad view once onCreateView has stored it.
     */
    public final AdView getAdView() {
        if (mAdView != null) {
            return mAdView;
        }
        // Reached only while mAdView is still null, so a caller running before onCreateView gets
        // an UninitializedPropertyAccessException here.
        Intrinsics.throwUninitializedPropertyAccessException("mAdView");

        // Not reached, since the call above always throws; it only satisfies Java's need for a
        // return value.
        return null;
    }

    public final void setAdView(AdView adView) {
        this.mAdView = adView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_meme_grid_view, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_text);
        AppUtils.INSTANCE.cusTypeface(requireActivity(), emptyView);
        // Must come before the getAdView call two lines down, which would throw while the field is
        // still null.
        setAdView(rootView.findViewById(R.id.adView));
        AdRequest adRequest = new AdRequest.Builder().build();
        getAdView().loadAd(adRequest);
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);

        recyclerView.setLayoutManager(layoutManager);
        items = new ArrayList();
        memeLoader = new MemeLoader(getActivity());
        // Replaces the empty list from the line above; the argument 1 is the only difference in
        // data source from the sibling grid fragment, which passes 2.
        items = memeLoader.getImageList(1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Keeps up to 20 off-screen item views bound before they go to the recycled pool.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemeAdapter(requireActivity(),
                items,
                3);

        // Checked once at view creation; the visibility is not updated again if the list changes
        // later.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MemeAdapter.GestureItemListener(
                getActivity(),
                recyclerView,
                new MemeAdapter.OnItemClickListener() {

                    @Override
                    public void onClick(View view,
                                        int position) {
                        // Connectivity is checked at tap time, so a grid loaded while online still
                        // refuses to open the slider once the device goes offline.
                        if (AppUtils.INSTANCE.isNetworkStatusAvailable(requireActivity())) {
                            Bundle bundle = new Bundle();

                            // The position below indexes into this same list, so the two extras
                            // only make sense together.
                            bundle.putSerializable("images", items);
                            bundle.putInt("position", position);
                            bundle.putInt("imageFrom", 3);
                            Intent intent = new Intent(getActivity(), ImageSliderActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else
                            AppUtils.INSTANCE.mShowToast(requireActivity(), getString(R.string.noInternetConnection));
                    }

                    // Long presses are ignored.
                    @Override
                    public void onLongClick(View view,
                                            int position) {
                    }
                }
        ));
        return rootView;
    }
}
