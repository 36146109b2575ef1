/*
 * Shows eleven entries with the same Tamil-script label and returns only the tapped position to
 * the hosting activity. A FontAdapter in mode 2 presents the list. A tap puts the position and
 * source tag "2" into the activity's own intent, sets it as the result with resultCode, and
 * finishes the activity.
 */
package app.fonts;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;

import fontpicker.FontAdapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TamilFontFragment extends Fragment {

    private List fonts = new ArrayList();
    private int resultCode = 123;
    FontAdapter adapter;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_tamil_fonts, container, false);

        recyclerView = view.findViewById(IdRes.rv3);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), DrawableRes.item_diverder_light);
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Clearing keeps a recreated view from adding the eleven labels a second time.
        fonts.clear();
        // All labels are equal, so the list index is the only thing that tells the entries apart.
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");
        fonts.add("தமிழ்");

        adapter = new FontAdapter(fonts, 2, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new FontAdapter.RecyclerTouchListener(getActivity(), recyclerView, new FontAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = Objects.requireNonNull(getActivity()).getIntent();
                intent.putExtra("position", position);
                // This fragment adds no "fontName" extra, so the position (0 to 10) and the tag
                // "2" are what it contributes to identify the choice.
                intent.putExtra("from", "2");
                getActivity().setResult(resultCode, intent);
                getActivity().finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return view;
    }
}
