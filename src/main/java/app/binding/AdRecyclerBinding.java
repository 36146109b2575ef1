/*
 * Inflates the ad recycler layout with no parent and keeps its RecyclerView, found once by id at
 * construction, together with the LinearLayout root that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;

/** View binding of layout/ad_recycler.xml, in the form the ViewBinding generator gives. */
public final class AdRecyclerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private AdRecyclerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs the layout's top element to be a LinearLayout; with a null parent, no
        // parent layout params are applied.
        return new AdRecyclerBinding((LinearLayout) inflater.inflate(R.layout.ad_recycler, null, false));
    }
}
