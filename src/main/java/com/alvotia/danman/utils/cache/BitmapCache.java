/*
 * Holds decoded bitmaps in one lazily created LruCache keyed by string, evicting the least
 * recently used once their byte total passes the limit.
 */
package com.alvotia.danman.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of bitmaps, limited to an eighth of the heap.
 */
public class BitmapCache {

    private static BitmapCache instance;
    private final LruCache<String, Bitmap> lruCache;

    private BitmapCache() {
        // maxMemory is in bytes and sizeOf counts bytes, so the limit is bytes too: a 256 MB heap
        // gives 32 MB.
        lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        lruCache.put(key, bitmap);
    }

    public Bitmap getBitmapFromCache(String key) {
        return lruCache.get(key);
    }
}
