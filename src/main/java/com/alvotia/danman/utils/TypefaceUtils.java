/*
 * Loads typefaces from the app's assets and keeps each successful one in a static map keyed by
 * path for reuse. The map's own lock serialises lookups and loads, and a failed load returns null
 * without caching, so the next call retries.
 */
package com.alvotia.danman.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceUtils {

    private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface getTypeface(Context context, String path) {
        synchronized (cache) {
            if (!cache.containsKey(path)) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
                    cache.put(path, typeface);
                } catch (Exception e) {
                    return null;
                }
            }
            return cache.get(path);
        }
    }
}
