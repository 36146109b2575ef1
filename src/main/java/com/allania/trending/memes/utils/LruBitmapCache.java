/*
 * Size-limited LRU bitmap cache, keyed by URL, that lets Volley's ImageLoader keep decoded images
 * in memory. Size is counted in kilobytes.
 */
package com.allania.trending.memes.utils;

import com.android.volley.toolbox.ImageLoader;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruBitmapCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {
    public LruBitmapCache() {
        // One-eighth of the maximum heap: a 256 MB heap gives 262144 KB / 8 = 32768 KB.
        this(getDefaultLruCacheSize());
    }

    public LruBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    /**
     * For example, a 100×100 ARGB_8888 bitmap has 400-byte rows: 400 × 100 / 1024 = 39 KB. Integer
     * division counts bitmaps under 1 KB as 0.
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The cache size will be measured in kilobytes
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    public static int getDefaultLruCacheSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;

        return cacheSize;
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
