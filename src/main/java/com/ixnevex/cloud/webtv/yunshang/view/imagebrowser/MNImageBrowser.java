package com.ixnevex.cloud.webtv.yunshang.view.imagebrowser;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ixnevex.cloud.webtv.yunshang.view.photoBrowse.PhotosActivity;

import java.util.ArrayList;

/**
 * Opens the full-screen image browser (PhotosActivity) on the given picture of a list of image
 * URLs, growing out of the view that was tapped.
 */
public class MNImageBrowser {

    public static void showImageBrowser(Context context, View view, int position, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, PhotosActivity.class);
        intent.putStringArrayListExtra(PhotosActivity.EXTRA_IMAGES, imageUrls);
        intent.putExtra(PhotosActivity.EXTRA_POSITION, position);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ContextCompat.startActivity(context, intent, options.toBundle());
    }
}
