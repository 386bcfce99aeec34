/*
 * Shows the players of one event, given by actId, in a two-column grid. It supports
 * pull-to-refresh, load-more, a vote button on each item, and a tap that opens the detail screen
 * with a shared-element transition. mPage is the shared paging state. Refresh, reload, a
 * successful vote and an "updatePlayerList" event all reset it to 1, and load-more increments it.
 * onSuccess then replaces the list on page 1 and appends to it on later pages. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, and after a successful vote it
 * posts "updateAct" with the id of the player voted for.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选手list
 */
@Route(value = "player_list")
public class PlayerListActivity extends BaseActivity implements PlayerListContract.PlayerListView {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.player_list_recyle)
    RecyclerView mPlayerListRecyle;
    @BindView(R.id.player_list_refresh)
    SmartRefreshLayout mPlayerListRefresh;
    @BindView(R.id.player_list_loading)
    LoadingLayout mPlayerListLoading;

    private PlayerListPresenter mPresenter;

    private int mPage = 1;

    private CommonAdapter<PlayerVOBean> mAdapter;
    private List<PlayerVOBean> mPlayerData = new ArrayList<>();
    private int actId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);
        ButterKnife.bind(this);
        // The starting intent must carry extras. If the "actId" key is missing, Bundle.getInt
        // gives 0.
        actId = getIntent().getExtras().getInt("actId");
        mPresenter = new PlayerListPresenter(this);
        // Registration comes after the presenter is created, because an incoming event calls
        // mPresenter.getData.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // The first page is requested before the views are set up. This works because the result
        // arrives later through a callback.
        mPresenter.getData(actId + "", mPage + "");
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        mTitle.setText("选手列表");
        mPlayerListRefresh.setEnableLoadmore(true);
        // The list cannot be touched while a refresh is running, so it is not changed under the
        // user.
        mPlayerListRefresh.setDisableContentWhenRefresh(true);
        mPlayerListRefresh.setRefreshHeader(new MaterialHeader(this));
        mPlayerListRefresh.setRefreshFooter(new ClassicsFooter(this));

        mPlayerListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes onSuccess replace the list rather than append to it.
                mPage = 1;
                mPresenter.getData(actId + "", mPage + "");
            }
        });
        mPlayerListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is raised before the request, so onSuccess sees a value above 1
                // and appends. For example, page 2 with 10 players grows the list from 10 to 20.
                mPage++;
                mPresenter.getData(actId + "", mPage + "");
            }
        });
        mPlayerListRecyle.setLayoutManager(new GridLayoutManager(this, 2));

        mPlayerListRecyle.setAdapter(mAdapter = new CommonAdapter<PlayerVOBean>(this, R.layout.item_act_player, mPlayerData) {
            @Override
            protected void convert(ViewHolder holder, final PlayerVOBean playerVOBean, final int position) {
                ImageView image = (ImageView) holder.getView(R.id.player_avatar);
                TextView name = (TextView) holder.getView(R.id.player_name);
                TextView votes = (TextView) holder.getView(R.id.player_votes);
                TextView vote = (TextView) holder.getView(R.id.player_vote);
                // The bean is stored on the view so that the click handler reads the player
                // currently bound there, since item views are recycled.
                vote.setTag(playerVOBean);
                ViewGroup.LayoutParams params = image.getLayoutParams();
                // A new random height is picked on every bind, so an item can change height when
                // it is scrolled back into view.
                params.height = getRandomHeight();
                image.setLayoutParams(params);
                Glide.with(mContext).load(playerVOBean.getPlayer().getApplyUrl()).apply(new RequestOptions().centerCrop()).into(image);
                name.setText(playerVOBean.getPlayer().getNickName());
                votes.setText(playerVOBean.getVoteNumber() + "");
                vote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading("加载中...");
                        PlayerVOBean player = (PlayerVOBean) v.getTag();
                        // The vote result comes back later, so mPlayerId is already set by the
                        // time onVoteSuccess posts it.
                        mPresenter.vote(actId, MyConfig.userName, player.getPlayer().getId());
                        mPlayerId = player.getPlayer().getId();
                    }
                });
            }
        });
        mPlayerListLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                // Reloading from the error or empty screen starts again at page 1.
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                mPage = 1;
                mPresenter.getData(actId + "", mPage + "");

            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The avatar is the shared element for the transition into the detail screen.
                ImageView image = (ImageView) view.findViewById(R.id.player_avatar);
                // position indexes straight into mPlayerData, which is the same list the adapter
                // displays.
                PlayerVOBean player = mPlayerData.get(position);
                int playerId = player.getPlayer().getId();
                Bundle bundle = new Bundle();
                bundle.putInt("playerId", playerId);
                bundle.putInt("actId", actId);
                // Concatenating with "" turns a null URL into the text "null".
                bundle.putString("applyImage", player.getPlayer().getApplyUrl() + "");
                Intent intent = new Intent(PlayerListActivity.this, PlayerDetailActivity.class);//要跳转的Activity
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(PlayerListActivity.this, image, "applyImg");//与xml文件对应
                intent.putExtras(bundle);
                startActivity(intent, options.toBundle());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * nextInt(200) returns 0 to 199, so heights range from 350 to 549. For example, a draw of 120
     * gives a height of 470.
     */
    private int getRandomHeight() {
        Random random = new Random();
        int height = random.nextInt(200);
        return height + 350;
    }

    @Override
    public void onError() {
        // Both indicators are stopped because the failing request may have come from either a
        // refresh or a load-more.
        mPlayerListRefresh.finishRefresh();
        mPlayerListRefresh.finishLoadmore();
        errorLoad(ContextUtilts.getInstance().getmContext().getString(R.string.error_str), mPlayerListLoading);

    }

    @Override
    public void onSuccess(List<PlayerVOBean> data) {
        mPlayerListRefresh.finishRefresh();
        mPlayerListRefresh.finishLoadmore();
        // Both paths add the new rows; only page 1 clears the old ones first.
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        if (mPage == 1) {
            mPlayerData.clear();
            mPlayerData.addAll(data);
        } else {
            mPlayerData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        // Shows the empty state using the BaseActivity helper.
        emptyLoad(mPlayerListLoading);
    }

    @Override
    public void onVoteError(String string) {
        // The message from the model is shown, then the loading dialog opened by the vote click is
        // closed.
        showToast(string, 2);
        dismissLoading();
    }

    @Override
    public void onVoteSuccess() {

        dismissLoading();
        // Reloading page 1 brings in the updated vote counts.
        mPage = 1;
        mPresenter.getData(actId + "", mPage + "");
        showToast("投票成功", 2);

        // Other screens listening for "updateAct" receive the id of the player who was just voted
        // for.
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mPlayerId));
    }

    /**
     * Set when a vote button is clicked. It is null until the first vote.
     */
    public Integer mPlayerId;

    /**
     * MAIN mode delivers the event on the UI thread, where the reload and its list updates belong.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PlayerMessageEvent event) {
        if ("updatePlayerList".equals(event.getMessage())) {
            mPage = 1;
            mPresenter.getData(actId + "", mPage + "");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching the activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void notData() {
        mPlayerListRefresh.finishRefresh();
        mPlayerListRefresh.finishLoadmore();
        showToast(getString(R.string.no_data), 2);
    }
}
