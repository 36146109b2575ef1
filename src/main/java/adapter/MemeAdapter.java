package adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.model.ImageUpload;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * The grid of meme and template images (Trending, the collections and the favourites). Taps reach
 * the screens through GestureItemListener, which reports the adapter position of the touched
 * item.
 */
public class MemeAdapter extends RecyclerView.Adapter<MemeAdapter.MemeViewHolder> {

    private final Context context;
    private List<ImageUpload> items;

    /**
     * listType tells which list the grid shows (1 trending memes, 3 templates or favourites, 4 a
     * collection with a cover); every kind is drawn the same way.
     */
    public MemeAdapter(Context context, List<ImageUpload> items, int listType) {
        this.context = context;
        this.items = items;
    }

    /**
     * Shows another list (a search result or a sorted copy); the caller then notifies the change.
     */
    public void updateItems(List<ImageUpload> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public MemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meme_grid_item, parent, false);
        return new MemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemeViewHolder holder, int position) {
        Glide.with(context)
                .load(items.get(position).imageURL)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.memeImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MemeViewHolder extends RecyclerView.ViewHolder {

        final ImageView memeImage;

        MemeViewHolder(@NonNull View itemView) {
            super(itemView);
            memeImage = itemView.findViewById(R.id.memeImage);
        }
    }

    public interface OnItemClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns taps and long presses on the grid's items into OnItemClickListener calls; touches
     * between items are ignored.
     */
    public static class GestureItemListener implements RecyclerView.OnItemTouchListener {

        private final GestureDetector gestureDetector;
        private final OnItemClickListener listener;

        public GestureItemListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
