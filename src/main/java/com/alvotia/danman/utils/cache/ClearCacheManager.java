package com.alvotia.danman.utils.cache;

import android.app.Activity;

import com.alvotia.danman.utils.FileManager;

import java.io.File;

public class ClearCacheManager {

    /**
     * Empties the internal and external cache dirs (HTTP and Glide caches live there). The dirs
     * themselves are kept.
     */
    public static void clearAllCache(Activity activity) {
        clearDir(activity.getCacheDir());
        clearDir(activity.getExternalCacheDir());
    }

    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileManager.deleteFile(child);
            }
        }
    }
}
