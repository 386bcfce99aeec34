/*
 * Glide's image caches for the settings screen: the size of the disk cache, and clearing both
 * caches.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

public class GlideCacheUtils {
    private static final GlideCacheUtils instance = new GlideCacheUtils();

    private GlideCacheUtils() {
    }

    public static GlideCacheUtils getInstance() {
        return instance;
    }

    /** The disk cache's size, e.g. "1.25MB"; empty when the cache holds nothing. */
    public String getCacheSize(Context context) {
        long size = sizeOf(Glide.getPhotoCacheDir(context));
        if (size == 0) {
            return "";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** Empties the memory cache now and the disk cache on a worker thread (Glide requires it). */
    public void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
