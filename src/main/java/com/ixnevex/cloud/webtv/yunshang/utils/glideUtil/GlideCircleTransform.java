/*
 * Glide transformation that crops the picture to a circle (avatars).
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Has no parameters, so all instances are interchangeable for Glide's caches.
 */
public class GlideCircleTransform extends BitmapTransformation {
    /**
     * Feeds both hashCode and the disk cache key; changing the string makes Glide treat earlier
     * circle-cropped results as a different transformation.
     */
    private static final String ID = "com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop scales the bitmap to cover outWidth by outHeight, centres it and masks a
        // circle as wide as the smaller side, taking the output bitmap from the pool.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the constant hashCode and lets Glide's memory
        // cache reuse results.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The UTF-8 bytes of ID alone form the key, in step with equals and hashCode.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
