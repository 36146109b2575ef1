/*
 * Shows a fixed list of sixteen font names and returns the tapped name to the hosting activity.
 * onCreateView fills fonts and hands it to a FontAdapter in mode 1. A touch listener turns a tap
 * at a position into a result: the activity's own intent gets the position, source tag "1" and the
 * name, is set as the result with resultCode, and the activity finishes.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SystemFontFragment extends Fragment {

    private List fonts = new ArrayList();
    private int resultCode = 123;
    private FontAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_system_fonts, container, false);

        recyclerView = view.findViewById(IdRes.rv1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        FragmentActivity activity = getActivity();
        // Fails at once if the fragment is not attached, since the activity is needed for the
        // divider drawable and the adapter.
        Objects.requireNonNull(activity);
        Drawable drawable = ContextCompat.getDrawable(activity, DrawableRes.item_diverder_light);
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        // fonts is a field, so clearing it first stops a recreated view from doubling the sixteen
        // entries.
        fonts.clear();
        fonts.add("OpenSans");
        fonts.add("Vibur");
        fonts.add("Oswald");
        fonts.add("Times New Roman");
        fonts.add("Mogra");
        fonts.add("Anton");
        fonts.add("Catamaran");
        fonts.add("BreeSerif");
        fonts.add("RussoOne");
        fonts.add("Troika");
        fonts.add("GreatVibes");
        fonts.add("Bitter");
        fonts.add("Comic-sans");
        fonts.add("Impact");
        fonts.add("PatuaOne");
        fonts.add("Merriweather");

        // Display order is insertion order, so position 3 is the fourth name added above.
        adapter = new FontAdapter(fonts, 1, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new FontAdapter.RecyclerTouchListener(getActivity(), recyclerView, new FontAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = Objects.requireNonNull(getActivity()).getIntent();
                intent.putExtra("position", position);
                intent.putExtra("from", "1");
                // Unlike the file-based fragment, "fontName" here carries the plain name rather
                // than a file path.
                intent.putExtra("fontName", (String) fonts.get(position));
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
