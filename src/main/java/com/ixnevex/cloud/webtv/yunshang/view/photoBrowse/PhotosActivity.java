/*
 * Reads the URL list and the start index from the intent. Each URL is shown in a zoomable
 * PhotoView page, created when the pager needs it and removed when it leaves. A page change
 * listener keeps the "page/count" label in step. A missing list becomes an empty one, so the
 * adapter's count stays valid.
 */
package com.ixnevex.cloud.webtv.yunshang.view.photoBrowse;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.view.HackyViewPager;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen image browser opened by MNImageBrowser: swipes through the images of the
 * EXTRA_IMAGES URLs, starting at EXTRA_POSITION, each one zoomable, with "page/count" shown; a tap
 * on a picture closes it.
 */
public class PhotosActivity extends BaseActivity {

    /**
     * Extra keys shared with MNImageBrowser, which fills them.
     */
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_POSITION = "position";

    @BindView(R.id.photots_view_page)
    HackyViewPager mPhototsViewPage;
    @BindView(R.id.page_size)
    TextView mPageSize;

    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        ButterKnife.bind(this);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // getStringArrayListExtra returns null when the extra is absent.
        if (images == null) {
            images = new ArrayList<>();
        }
        mPhototsViewPage.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                // Glide.with(activity) ties the load to this activity's lifecycle.
                Glide.with(PhotosActivity.this).load(images.get(position)).into(photoView);
                photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });
                // Added at full size so the image fills the page.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mPhototsViewPage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Defaults to 0 when the extra is absent.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mPhototsViewPage.setCurrentItem(position);
        // Sets the label for the starting page; later pages update it through the listener above.
        showPage(position);
    }

    private void showPage(int position) {
        // Positions are 0-based, so the label adds 1: position 2 of 5 images reads 3/5.
        mPageSize.setText((position + 1) + "/" + images.size());
    }
}
