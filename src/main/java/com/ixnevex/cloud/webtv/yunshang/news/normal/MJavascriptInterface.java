package com.ixnevex.cloud.webtv.yunshang.news.normal;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.ixnevex.cloud.webtv.yunshang.view.photoBrowse.PhotosActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Bridge that an article's WebView registers as "imagelistener": the page's script calls
 * openImage with the address of the tapped picture, which opens the image browser on that
 * picture among all the pictures of the article.
 */
public class MJavascriptInterface {

    private Context context;
    private String[] imageUrls;

    public MJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void openImage(String img) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(imageUrls));
        int position = list.indexOf(img);
        if (position < 0) {
            list = new ArrayList<>(Arrays.asList(img));
            position = 0;
        }
        Intent intent = new Intent(context, PhotosActivity.class);
        intent.putStringArrayListExtra(PhotosActivity.EXTRA_IMAGES, list);
        intent.putExtra(PhotosActivity.EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
