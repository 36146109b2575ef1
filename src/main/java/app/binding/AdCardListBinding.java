/*
 * Wraps the card-list layout. inflate builds the view tree with no parent, and the private
 * constructor finds each child once by id and keeps it in a public final field for callers to use
 * directly. getRoot returns the top LinearLayout, to set as content or add to a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;

/** View binding of layout/ad_card_list.xml, in the form the ViewBinding generator gives. */
public final class AdCardListBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView catTitle;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView movieTitle;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Each field is filled by one findViewById under the root, here at construction; nothing
     * searches the tree again later.
     */
    private AdCardListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.cardView = rootView.findViewById(R.id.cardView);
        this.catTitle = rootView.findViewById(R.id.catTitle);
        this.contentLayout = rootView.findViewById(R.id.contentLayout);
        this.coverImage = rootView.findViewById(R.id.coverImage);
        this.iconImage = rootView.findViewById(R.id.iconImage);
        this.movieTitle = rootView.findViewById(R.id.movieTitle);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdCardListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent. The cast needs the
        // layout's top element to be a LinearLayout, or it throws ClassCastException.
        return new AdCardListBinding((LinearLayout) inflater.inflate(R.layout.ad_card_list, null, false));
    }
}
