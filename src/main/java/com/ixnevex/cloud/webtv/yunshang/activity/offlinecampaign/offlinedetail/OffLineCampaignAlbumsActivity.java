/*
 * Shows a campaign's album images, passed in through the intent, as a three-column grid and opens
 * a full-screen image browser when one is tapped. onCreate tints the status bar, binds the views,
 * reads the image list and then calls init. init wires the adapter, its click listener and the
 * grid layout. The list is already in memory, so the loading mask goes from Loading to Success
 * within that one call.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.weavey.loading.lib.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class OffLineCampaignAlbumsActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView offlineAlbumsTitlebar;
    @BindView(R.id.offline_albums_rec)
    RecyclerView offlineAlbumsRec;
    @BindView(R.id.offline_albums_loadmask)
    LoadingLayout offlineAlbumsLoadmask;

    /**
     * Set only from the "albums" extra in onCreate. Both init and the click listener read it, so
     * it must be assigned before init runs.
     */
    private List<OffLineCampaignAlbumsBean> beanList;
    private AlbumsAdapter albumsAdapter;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_campaign_albums);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so the white bar with dark icons is
        // applied only from Marshmallow on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding has to follow setContentView so that the annotated view fields are filled before
        // init touches them.
        ButterKnife.bind(this);
        // The caller must put a Serializable list under "albums". getExtras() returns null when
        // the intent carries no extras at all.
        beanList = (List<OffLineCampaignAlbumsBean>) getIntent().getExtras().getSerializable("albums");
        init();
    }

    private void init() {
        offlineAlbumsLoadmask.setStatus(LoadingLayout.Loading);
        offlineAlbumsTitlebar.setText("活动相册");
        albumsAdapter = new AlbumsAdapter(this);
        // Three cells per row, so seven images lay out as rows of 3, 3 and 1.
        offlineAlbumsRec.setLayoutManager(new GridLayoutManager(this, 3));
        albumsAdapter.setRecycleViewClickListener(new AlbumsAdapter.RecycleViewClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // Builds the URL list on every tap in beanList order, so the adapter position
                // indexes the same image in the browser; tapping the fifth cell opens index 4.
                ArrayList<String> list=new ArrayList<String>();
                for (int i = 0; i < beanList.size(); i++) {
                    list.add(beanList.get(i).getImgUrl());
                }
                MNImageBrowser.showImageBrowser(OffLineCampaignAlbumsActivity.this, view, position, list);

            }

            @Override
            public void OnItemLongClick(View view, int position) {

            }
        });
        albumsAdapter.setList(beanList);
        offlineAlbumsRec.setAdapter(albumsAdapter);
        // No network load happens here, so the mask is cleared right after the adapter is
        // attached.
        offlineAlbumsLoadmask.setStatus(LoadingLayout.Success);
    }
}
