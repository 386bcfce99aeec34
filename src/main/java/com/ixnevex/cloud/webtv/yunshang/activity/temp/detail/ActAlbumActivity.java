/*
 * Shows a two-column staggered grid of activity images and opens a full-screen image browser at
 * the one tapped. onCreate binds the views and reads the "images" parcelable list from the
 * launching intent, then initView hands that same list to the adapter. Each cell gets a random
 * height from 400 to 699, so the columns end up uneven. A tap calls toImages, which gathers the
 * URLs in list order so the grid position and the browser page line up.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

@Route(value = "activity_album")
public class ActAlbumActivity extends BaseActivity {
    private static final String TAG = "ActAlbumActivity";

    @BindView(R.id.album_recyclerView)
    RecyclerView mAlbumRecyclerView;
    @BindView(R.id.title)
    TextView title;

    private CommonAdapter<ActivityImageBean> mAdapter;
    ArrayList<ActivityImageBean> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //設置状態欄字體顏色，转化成灰色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_act_album);
        ButterKnife.bind(this);
        // The intent's extras are expected to carry the "images" list. It is read before initView
        // because the adapter is built directly over this list.
        mImages = getIntent().getExtras().getParcelableArrayList("images");
        initView();
    }


    private void initView() {
        title.setText("活动相册");
        // Two vertical columns in a staggered layout let cells of different heights pack together
        // without gaps.
        mAlbumRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAlbumRecyclerView.setAdapter(mAdapter = new CommonAdapter<ActivityImageBean>(this, R.layout.item_activity_album, mImages) {
            @Override
            protected void convert(ViewHolder holder, ActivityImageBean activityImageBean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.album_iamge);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // A new height is drawn on every bind, so a recycled cell changes size each time
                // it is bound again.
                params.height = getRandomHeight();
                imageView.setLayoutParams(params);
                Glide.with(ActAlbumActivity.this).load(activityImageBean.getUrl()).apply(new RequestOptions()).into(imageView);
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position doubles as the browser's start page, because toImages keeps
                // the list order.
                toImages(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    private int getRandomHeight() {

        // Math.random() is in [0,1), so the result spans 400 to 699 after truncation. For example,
        // 0.5 gives 400 + 150 = 550.
        return (int) (400 + Math.random() * 300);
    }


    /**
     * Builds the URL list from the whole of mImages in adapter order, so page indexes the same
     * image the user tapped.
     */
    public void toImages(View v, int page) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            result.add(mImages.get(i).getUrl());
        }
        MNImageBrowser.showImageBrowser(this, v, page, result);
    }
}
