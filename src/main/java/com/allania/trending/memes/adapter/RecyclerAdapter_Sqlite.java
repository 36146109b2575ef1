package com.allania.trending.memes.adapter;

import android.content.Context;

import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;
import com.allania.trending.memes.model.ImageUpload;

import java.util.ArrayList;
import java.util.List;

import adapter.MemeAdapter;

/**
 * The grid of favourites read from the store (memes and templates alike): the app's grid adapter,
 * handed each row's URL.
 */
public class RecyclerAdapter_Sqlite extends MemeAdapter {

    public RecyclerAdapter_Sqlite(Context context, List<ImageUploadInfoSqlite> rows) {
        super(context, toImages(rows), 3);
    }

    private static List<ImageUpload> toImages(List<ImageUploadInfoSqlite> rows) {
        List<ImageUpload> images = new ArrayList<>();
        for (ImageUploadInfoSqlite row : rows) {
            ImageUpload image = new ImageUpload();
            image.imageName = row.getImageName();
            image.imageURL = row.getImageURL();
            images.add(image);
        }
        return images;
    }
}
