/*
 * Appends a fixed resize query to image URLs that contain either of two host markers, and returns
 * all other URLs unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

public class ImageUrlUtils {
    private ImageUrlUtils() {
    }

    private static ImageUrlUtils imageUrlUtils = new ImageUrlUtils();

    public static ImageUrlUtils getInstance() {
        return imageUrlUtils;
    }

    public String CutImageUrl(String url) {
        String result = "";
        // Null and non-matching URLs come back as is. A matching URL without the resize segment
        // gets it appended, so ".../images-cdn/a.jpg" becomes
        // ".../images-cdn/a.jpg?imageView2/1/w/300/h/200".
        if (url != null && (url.contains("tvapp.example") || url.contains("/images-cdn"))) {
            if (!url.contains("?imageView2/1/")) {
                url = url
                        + "?imageView2/1/w/300/h/200";
            }
            result = url;
        } else {
            result = url;
        }
        return result;
    }
}
