/*
 * Shows one contest player's details: an application image, rows of results, the player's work as
 * an image grid with an optional video tile, and a vote button showing the count. onCreate reads
 * playerId, applyImage and actId from the launching intent and creates the presenter. A delayed
 * request then fetches the details, and onSuccess or onError fills the screen or shows a toast.
 * Votes also go through the presenter. On success the count is raised locally, and two
 * PlayerMessageEvent messages carrying the voted player's id are posted on the default EventBus.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.GridSpacingItemDecoration;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerWorkVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ViewUtils;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers the screen under the router path player_detail, so other code opens it by that name.
 */
@Route("player_detail")
public class PlayerDetailActivity extends BaseActivity implements PlayerDetailContract.PlayerDetailView {

    @BindView(R.id.player_apply_image)
    ImageView mApplyImage;
    @BindView(R.id.player_results)
    LinearLayout mResultRootView;
    @BindView(R.id.player_work)
    LinearLayout mPlayerWork;
    @BindView(R.id.player_image_work)
    RecyclerView mPlayerImageWork;
    @BindView(R.id.player_vote)
    Button mPlayerVote;

    private PlayerDetailPresenter mPresenter;
    private int mPlayerId;
    private String mImage;
    /**
     * Only onSuccess sets this. The vote handler checks it for null, so a tap before the details
     * arrive does nothing.
     */
    private PlayerVOBean mPlayerDetil;
    private int mActId;
    /**
     * Player id captured when the vote is sent and read back in voteSuccess to tag the posted
     * events.
     */
    private Integer mCPlayerId;
    /**
     * Backing list of the work grid. showData may append the video tile to it, so grid positions
     * index this list directly.
     */
    private List<ActivityImageBean> mPlayerWorkImages;
    private CommonAdapter<ActivityImageBean> mWorkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_detail);
        ButterKnife.bind(this);
        Bundle bunle = getIntent().getExtras();
        // Without extras the screen closes at once, and no presenter or request is created. Keys
        // missing from a present bundle read as 0 or null instead.
        if (bunle == null) {
            finish();
        } else {
            mPlayerId = bunle.getInt("playerId");
            mImage = bunle.getString("applyImage");
            mActId = bunle.getInt("actId");
            mPresenter = new PlayerDetailPresenter(this);
            initView();
        }

    }

    private void initView() {
        Glide.with(this).load(mImage).apply(new RequestOptions().error(R.drawable.icon_live_no_img)).into(mApplyImage);
        // The detail request runs 500 ms later on the main thread through the image view's message
        // queue, and the loading indicator is shown just before it.
        mApplyImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSimpleLoading();
                // The int id is sent as text, so 42 becomes "42".
                mPresenter.getPlayerDeatil(mPlayerId + "");
            }
        }, 500);

    }

    @OnClick(R.id.player_apply_image)
    public void onViewClicked() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "***************");
    }

    /**
     * Hides the loading indicator shown for the detail request before reporting the message.
     */
    @Override
    public void onError(String msg) {
        dismissLoading();
        showToast(msg, 2);
    }

    /**
     * Only shows a toast: the vote path never shows a loading indicator, so there is nothing to
     * dismiss.
     */
    @Override
    public void onVoteError(String msg) {
        showToast(msg, 2);
    }

    @Override
    public void onSuccess(PlayerVOBean data) {
        dismissLoading();
        mPlayerDetil = data;
        showData();
    }

    /**
     * Updates the count without reloading. A count of 12 becomes 13 on the bean, and the button
     * then reads (13)投票. Both events carry the id stored when the vote was sent, first tagged
     * updateAct, then updatePlayerList.
     */
    @Override
    public void voteSuccess() {
        int voteNum = mPlayerDetil.getVoteNumber() + 1;
        mPlayerDetil.setVoteNumber(voteNum);
        mPlayerVote.setText("(" + voteNum + ")投票");
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mCPlayerId));
        EventBus.getDefault().post(new PlayerMessageEvent("updatePlayerList", mCPlayerId));
    }

    /**
     * Builds the screen from mPlayerDetil. ViewUtils turns each result into a view, which is
     * appended in order; an empty or missing list hides the section. Only the first entry of the
     * works list is shown, in a three-column grid.
     */
    private void showData() {
        List<PlayerViewResultBean> results = mPlayerDetil.getResults();
        if (results == null || results.size() == 0)
            mResultRootView.setVisibility(View.GONE);
        else {
            for (int i = 0; i < results.size(); i++) {
                mResultRootView.addView(ViewUtils.createShowView(PlayerDetailActivity.this, results.get(i)));
            }
        }
        List<PlayerWorkVOBean> works = mPlayerDetil.getPlayerWorksList();
        if (works == null || works.size() == 0)
            mPlayerWork.setVisibility(View.GONE);
        else {
            PlayerWorkVOBean playerWorks = works.get(0);
            mPlayerWorkImages = playerWorks.getImages();
            mPlayerImageWork.setLayoutManager(new GridLayoutManager(PlayerDetailActivity.this, 3));
            // The section is hidden only when the work has neither images nor a video URL. This
            // check runs before the video tile is appended, so it sees only the server's images.
            if (mPlayerWorkImages.size() == 0&&StringUtils.isEmpty(playerWorks.getPlayerWorks().getVideoUrl())) {
                mPlayerWork.setVisibility(View.GONE);
            }
            // A video work is shown as an extra item with id -1: cover in url, video address in createTime
            if(!StringUtils.isEmpty(playerWorks.getPlayerWorks().getVideoUrl())){
                ActivityImageBean activityImageBean=new ActivityImageBean();
                activityImageBean.setUrl(playerWorks.getPlayerWorks().getVideoCover());
                activityImageBean.setCreateTime(playerWorks.getPlayerWorks().getVideoUrl());
                activityImageBean.setId(-1L);
                mPlayerWorkImages.add(activityImageBean);
            }
            mPlayerImageWork.addItemDecoration(new GridSpacingItemDecoration(3, 5, true));
            mPlayerImageWork.setAdapter(mWorkAdapter = new CommonAdapter<ActivityImageBean>(PlayerDetailActivity.this, R.layout.item_player_work_img, mPlayerWorkImages) {
                @Override
                protected void convert(ViewHolder holder, final ActivityImageBean image, int position) {
                    ImageView imageView = holder.getView(R.id.player_image);
                    ImageView icon=holder.getView(R.id.player_image_icon);
                    // Only the video tile shows the overlay icon. The icon is reset to GONE for
                    // images because a recycled holder may still show it from an earlier bind.
                    if(image.getId()==-1){
                        icon.setVisibility(View.VISIBLE);
                    }else{
                        icon.setVisibility(View.GONE);
                    }
                    Glide.with(PlayerDetailActivity.this).load(image.getUrl()).apply(new RequestOptions().error(R.drawable.cover_normal_default)).into(imageView);
                }

            });
            // A tap on the video tile opens the player_work_video route with that tile's url and
            // cover; any other tap opens the image browser at that grid position.
            mWorkAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    ActivityImageBean pw = mPlayerWorkImages.get(position);
                    if (pw.getId() == -1) {
                        Bundle bundle=new Bundle();
                        bundle.putString("url",pw.getCreateTime());
                        bundle.putString("cover",pw.getUrl());
                        Router.build("player_work_video").with(bundle).go(PlayerDetailActivity.this);
                    } else {

                        toImages(view, position);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });

        }
        mPlayerVote.setText("(" + mPlayerDetil.getVoteNumber() + ")投票");
    }

    /**
     * Collects the URLs of all image tiles, skipping the video tile, and opens MNImageBrowser at
     * the given page with v as the source view.
     */
    public void toImages(View v, int page) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mPlayerWorkImages.size(); i++) {
            ActivityImageBean pw = mPlayerWorkImages.get(i);
            if(pw.getId()==-1){
                continue;
            }
            result.add(pw.getUrl());
        }
        MNImageBrowser.showImageBrowser(PlayerDetailActivity.this, v, page, result);
    }

    /**
     * Handles taps on both the vote button and the bottom layout; only the vote button has a case
     * in the switch.
     */
    @OnClick({R.id.player_vote, R.id.bottom_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.player_vote:
                if (mPlayerDetil == null) {
                    break;
                }
                // The id is stored before the request so that voteSuccess can tag its events with
                // the player who received the vote.
                mCPlayerId=mPlayerDetil.getPlayer().getId();
                mPresenter.vote(mActId, MyConfig.userName, mPlayerDetil.getPlayer().getId());
                break;
        }
    }
}
