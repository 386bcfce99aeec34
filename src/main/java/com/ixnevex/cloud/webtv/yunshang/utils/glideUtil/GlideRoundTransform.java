/*
 * Glide transformation that rounds the picture's corners by the given radius in dp.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform";
    /**
     * Corner radius in pixels, fixed at construction; it takes part in equals, hashCode and the
     * disk cache key.
     */
    private final int radius;

    public GlideRoundTransform(int dp) {
        // Converts dp to pixels with the system display density and rounds half up: at density
        // 2.625, 4 dp gives 10.5 + 0.5 = 11 pixels.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of zero or less, which dp of zero or below produces, returns the bitmap
        // untouched.
        return radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
    }

    @Override
    public boolean equals(Object o) {
        // Radius is part of equality, so 4 dp and 8 dp corners never share a cached result.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Mixes the radius into the ID's hash, consistent with equals.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Appends the radius as four big-endian bytes, so the disk cache key differs per radius
        // just as equals does.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
