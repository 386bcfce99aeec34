/*
 * Builds Glide RequestOptions for image loading, pairing placeholder and error drawables with
 * optional rounded corners. The eager singleton holds no state, and every call returns a new
 * RequestOptions.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.glideUtil;

import com.bumptech.glide.request.RequestOptions;

public class GlideOptionsUtils {

    private GlideOptionsUtils() {
    }

    private static final GlideOptionsUtils glideOptionsUtils = new GlideOptionsUtils();

    public static GlideOptionsUtils getInstance() {
        return glideOptionsUtils;
    }

    /**
     * Centre-crops, shows defImgId while loading and errImgId on failure, and applies
     * GlideRoundTransform with roundSize through optionalTransform, which Glide skips for resource
     * types it cannot transform.
     */
    public RequestOptions getOptions(int defImgId, int errImgId, int roundSize) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(defImgId)
                .error(errImgId)
                .optionalTransform(new GlideRoundTransform(roundSize));
        return options;
    }

    /**
     * Placeholder and error drawables only, with no crop and no rounding.
     */
    public RequestOptions getOptions(int defImgId, int errImgId) {
        RequestOptions options = new RequestOptions()

                .placeholder(defImgId)
                .error(errImgId);
        return options;
    }

    /**
     * Same drawables and rounding as the three-argument getOptions, but without centerCrop.
     */
    public RequestOptions getSingleImageOptions(int defImgId, int errImgId, int roundSize) {
        RequestOptions options = new RequestOptions()
                .optionalTransform(new GlideRoundTransform(roundSize))
                .placeholder(defImgId)
                .error(errImgId);
        return options;
    }
}
