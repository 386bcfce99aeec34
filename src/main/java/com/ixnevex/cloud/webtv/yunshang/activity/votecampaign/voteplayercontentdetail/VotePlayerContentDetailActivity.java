/*
 * Shows one player's entry in a vote campaign. The title and summary come with the launching
 * Intent, and images, a video, or both are loaded from the server. onCreate binds the views and
 * reads the "playercontent" bean and the "playerId" extra, then creates the presenter, whose start
 * calls back init. init shows the loading mask and asks the presenter to fetch the entry. For each
 * reply the presenter calls one of the three success methods, showError or showEmpty, and each of
 * these replaces the loading state. Image URLs are collected into slist and fill up to three fixed
 * image views.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanOne;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanThree;
import com.ixnevex.cloud.webtv.yunshang.entity.ArticleDetailBeanTwo;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.weavey.loading.lib.LoadingLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerContentDetailActivity extends BaseActivity implements VotePlayerContentDetailContract.VotePlayerContentDetailView {

    @BindView(R.id.title)
    TextView voteplayerdetailTitlebar;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.voteplayerdetail_summary)
    TextView voteplayerdetailSummary;
    @BindView(R.id.voteplayerdetail_play)
    JCVideoPlayerStandard voteplayerdetailPlay;
    @BindView(R.id.voteplayerdetail_title)
    TextView voteplayerdetailTitle;
    @BindView(R.id.voteplayerdetail_playlayout)
    LinearLayout voteplayerdetailPlaylayout;
    @BindView(R.id.article_img_one)
    ImageView articleImgOne;
    @BindView(R.id.article_img_two)
    ImageView articleImgTwo;
    @BindView(R.id.article_img_three)
    ImageView articleImgThree;
    @BindView(R.id.voteplayerdetail_loadmask)
    LoadingLayout voteplayerdetailLoadmask;

    private VotePlayerContentDetailPresenter votePlayerContentDetailPresenter;
    private VotePlayerDetailBean mBean;
    private String playerId;
    /**
     * Appended to by both image-showing success methods and not cleared here, so the switches on
     * its size count every URL added so far.
     */
    private List<String> slist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_voteplayercontent_detail);
        // From API 23 the status bar is drawn white with dark icons, because
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from that level; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before presenter.start, because start calls init, which writes to the
        // bound views.
        ButterKnife.bind(this);
        // Both extras must be in the launch Intent. The bean supplies the title, the summary and
        // the article id, and the player id is sent with the request.
        mBean = (VotePlayerDetailBean) getIntent().getExtras().getSerializable("playercontent");
        playerId = getIntent().getExtras().getString("playerId");
        votePlayerContentDetailPresenter = new VotePlayerContentDetailPresenter(this);
        // start calls back init on this activity, and init begins the request.
        votePlayerContentDetailPresenter.start();
    }

    @Override
    public void init() {
        // The mask stays in the loading state until the presenter calls one of the show methods.
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Loading);
        voteplayerdetailTitlebar.setText(mBean.getTitle());
        voteplayerdetailSummary.setText(mBean.getSummary());
        // The request pairs the player id from the extras with the article id of the passed bean.
        votePlayerContentDetailPresenter.contentDetailHttpInvoke(playerId, mBean.getId());
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showSuccessOne(ArticleDetailBeanOne bean) {
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Success);
        List<ArticleDetailBeanOne.ImagePath> imagePathList = bean.getImagepath();
        // This reply type carries no video, so the player's layout is hidden.
        voteplayerdetailPlaylayout.setVisibility(View.GONE);
        for (int i = 0; imagePathList != null && i < imagePathList.size(); i++) {
            slist.add(imagePathList.get(i).getImagePath());
        }
        // A null image list skips both the loop above and the images below.
        if (imagePathList != null && imagePathList.size() > 0) {
            // Only counts of 1 to 3 match a case. With 2 URLs, for example, the first two views
            // are loaded and made visible and the third keeps its layout visibility. With 4 or
            // more URLs no case matches and no image is shown.
            switch (slist.size()) {
                case 1:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    articleImgOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    Glide.with(this).load(slist.get(2)).into(articleImgThree);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    articleImgThree.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showSuccessTwo(ArticleDetailBeanTwo bean) {
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Success);
        List<ArticleDetailBeanTwo.Content> mContentList = bean.getContent();
        if (mContentList != null && mContentList.size() > 0) {
            // Only the first content entry is used. Its URL goes to the player, its name to the
            // title view and its thumbnail to the player's thumb image, with icon_live_no_img if
            // that load fails. The play layout keeps its layout visibility.
            voteplayerdetailPlay.setUp(mContentList.get(0).getPlayerUrl(), 1, " ");
            voteplayerdetailTitle.setText(mContentList.get(0).getVideoName());
            Glide.with(this).load(mContentList.get(0).getVideoImg())
                    .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                    .into(voteplayerdetailPlay.thumbImageView);
        }
    }

    @Override
    public void showSuccessThree(ArticleDetailBeanThree bean) {
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Success);
        List<ArticleDetailBeanThree.Content> mContentList = bean.getContent();
        List<ArticleDetailBeanThree.ImagePath> imagePathList = bean.getImagepath();
        // A null or empty content list leaves the player unset.
        if (mContentList != null && mContentList.size() > 0) {
            voteplayerdetailPlay.setUp(mContentList.get(0).getPlayerUrl(), 1, " ");
            voteplayerdetailTitle.setText(mContentList.get(0).getVideoName());
            Glide.with(this).load(mContentList.get(0).getVideoImg())
                    .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                    .into(voteplayerdetailPlay.thumbImageView);
        }
        // The presenter picks this type only when the reply text contains a non-empty imagepath
        // array, and the loop reads that list directly.
        for (int i = 0; i < bean.getImagepath().size(); i++) {
            slist.add(bean.getImagepath().get(i).getImagePath());
        }
        if (imagePathList.size() > 0 && imagePathList != null) {
            // Same layout of one to three images as showSuccessOne, with the same counting over
            // slist.
            switch (slist.size()) {
                case 1:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    articleImgOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Glide.with(this).load(slist.get(0)).into(articleImgOne);
                    Glide.with(this).load(slist.get(1)).into(articleImgTwo);
                    Glide.with(this).load(slist.get(2)).into(articleImgThree);
                    articleImgOne.setVisibility(View.VISIBLE);
                    articleImgTwo.setVisibility(View.VISIBLE);
                    articleImgThree.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void showError() {
        // Replaces the loading state when the request fails.
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void showEmpty() {
        // Used when the reply is blank or parses to no entries.
        voteplayerdetailLoadmask.setStatus(LoadingLayout.Empty);
    }

    /**
     * Not part of the view contract. It shows msg as a toast through BaseActivity.showToast, with
     * 2 as the second argument.
     */
    public void showMessage(String msg) {
        showToast(msg, 2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all videos of the player library when the screen is paused, so playback does
        // not go on behind other screens.
        JCVideoPlayerStandard.releaseAllVideos();
    }
}
