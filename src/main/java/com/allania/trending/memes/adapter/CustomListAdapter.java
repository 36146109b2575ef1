/*
 * Feeds a list view with rows showing a CategorylistItem's text in the app's typeface and its
 * image URL loaded by Glide. getView reuses a recycled row when one is passed, else inflates
 * list_row_category, then fills that row's title and thumbnail for the position. Count, item and
 * id are all read straight from the held list.
 */
package com.allania.trending.memes.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allania.trending.memes.R;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.model.update.list.CategorylistItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * The rows of the old list screens (categories, a comedian's menu, movies): image and label. It
 * keeps the caller's list, so refilling that list and notifying shows the new rows.
 */
public class CustomListAdapter extends BaseAdapter {

    private final Context context;
    private final List<? extends CategorylistItem> items;

    public CustomListAdapter(Context context, List<? extends CategorylistItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it shifts whenever the list's order or length changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent supplies layout params, but the row is not attached; the list view adds
            // it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_row_category, parent, false);
        }
        CategorylistItem item = items.get(position);
        TextView title = convertView.findViewById(R.id.title);
        title.setText(item.getText());
        // Applied on every bind, so recycled rows keep the typeface too.
        AppUtils.cusTypeface(context, title);
        // Loading into a reused thumbnail replaces any earlier Glide request on it, and the
        // placeholder shows until the new image arrives.
        Glide.with(context)
                .load(item.getImgurl())
                .placeholder(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) convertView.findViewById(R.id.thumbnail));
        return convertView;
    }
}
