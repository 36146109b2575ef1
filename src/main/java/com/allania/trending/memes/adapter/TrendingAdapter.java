package com.allania.trending.memes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import adapter.MemeAdapter;

/**
 * The grid of trending images and templates from the REST API. It keeps the caller's list, so
 * refilling that list and notifying shows the new items.
 */
public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.ImageHolder> {

    private final Context context;
    private List<? extends CategoryItem> images;

    public TrendingAdapter(Context context, List<? extends CategoryItem> images) {
        this.context = context;
        this.images = images;
    }

    /** Shows another list (a search result); the caller then notifies the change. */
    public void updateList(List<? extends CategoryItem> images) {
        this.images = images;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.meme_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        Glide.with(context)
                .load(images.get(position).getImgurl())
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.memeImage);
        }
    }

    public interface ClickListener extends MemeAdapter.OnItemClickListener {
    }

    /** Taps and long presses on the grid's items, as the app's grid adapter reports them. */
    public static class RecyclerTouchListener extends MemeAdapter.GestureItemListener {

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener listener) {
            super(context, recyclerView, listener);
        }
    }
}
