package com.ixnevex.cloud.webtv.yunshang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignAlbumsActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.offlinecampaign.offlinedetail.OffLineCampaignDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityListTempActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.comment.CommentListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.ActAlbumActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.ActivityDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail.PlayerWorkVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list.PlayerListActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayercontentdetail.VotePlayerContentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityImageBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.cache.CacheUitls;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The campaign screens open with the extras their routes and callers give, and show what they set
 * before their requests answer (the backend is not reachable here).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bundle actId(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("actId", id);
        return bundle;
    }

    @Test
    public void campaignListsShowTheirTitles() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "夏季活动");
        assertEquals("夏季活动", text(open(ActivityListActivity.class, bundle), R.id.title));
        assertEquals("活动", text(open(ActivityListActivity.class, null), R.id.title));
        // the marketing list as a screen of its own shows the fragment with its title bar
        ActivityListTempActivity temp = open(ActivityListTempActivity.class, null);
        assertEquals("活动列表", text(temp, R.id.title));
        assertEquals(View.VISIBLE, temp.findViewById(R.id.titlelayout).getVisibility());

        // the tabs of the home screen: the campaign tab shows the menu's name, the marketing tab
        // no title bar
        assertEquals("活动", text(host(ActivityListFragment.newInstance("活动")), R.id.title));
        assertEquals(View.GONE, host(ActivityListFragment.newInstance(null)).findViewById(R.id.barlayout).getVisibility());
        assertEquals(View.GONE, host(ActivityTempFragment.newInstance(false)).findViewById(R.id.titlelayout).getVisibility());
    }

    private static Activity host(Fragment tab) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    @Test
    public void campaignDetailFlowOpens() {
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, actId(7));
        assertFalse(detail.isFinishing());
        // the sign-up button and the comment input wait for the details
        assertEquals(View.GONE, detail.findViewById(R.id.act_sign).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.send_comment_layout).getVisibility());

        assertEquals("评论列表", text(open(CommentListActivity.class, actId(7)), R.id.title));
        assertEquals("选手列表", text(open(PlayerListActivity.class, actId(7)), R.id.title));

        ArrayList<ActivityImageBean> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ActivityImageBean image = new ActivityImageBean();
            image.setUrl("http://img.example/" + i + ".jpg");
            images.add(image);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("images", images);
        ActAlbumActivity album = open(ActAlbumActivity.class, bundle);
        assertEquals("活动相册", text(album, R.id.title));
        assertEquals(3, ((RecyclerView) album.findViewById(R.id.album_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void signUpFormShowsTheWorksGridForAlbumCampaigns() {
        Bundle bundle = actId(7);
        bundle.putInt("IsAlbum", 1);
        SignUpActActivity signUp = open(SignUpActActivity.class, bundle);
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.picture_works_text).getVisibility());
        // one slot, the add button
        assertEquals(1, ((RecyclerView) signUp.findViewById(R.id.sign_act_works_image)).getAdapter().getItemCount());
    }

    @Test
    public void playerScreensOpen() {
        Bundle bundle = actId(7);
        bundle.putInt("playerId", 3);
        bundle.putString("applyImage", "http://img.example/p.jpg");
        PlayerDetailActivity player = open(PlayerDetailActivity.class, bundle);
        assertFalse(player.isFinishing());

        Bundle video = new Bundle();
        video.putString("url", "http://video.example/w.mp4");
        video.putString("cover", "http://img.example/w.jpg");
        PlayerWorkVideoActivity work = open(PlayerWorkVideoActivity.class, video);
        StandardGSYVideoPlayer videoPlayer = work.findViewById(R.id.video_player);
        assertEquals(View.GONE, videoPlayer.getFullscreenButton().getVisibility());
    }

    @Test
    public void votePlayerContentShowsTheArticle() {
        VotePlayerDetailBean content = new Gson().fromJson(
                "{\"id\":\"9\",\"title\":\"我的作品\",\"summary\":\"作品介绍\"}", VotePlayerDetailBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playercontent", content);
        bundle.putString("playerId", "3");
        VotePlayerContentDetailActivity screen = open(VotePlayerContentDetailActivity.class, bundle);
        assertEquals("我的作品", text(screen, R.id.title));
        assertEquals("作品介绍", text(screen, R.id.voteplayerdetail_summary));
    }

    @Test
    public void offlineCampaignPagesShowTheirContent() {
        Bundle extras = new Bundle();
        extras.putString("id", "15");
        extras.putString("title", "读书会");
        extras.putString("type", "2");
        extras.putString("cover", "http://img.example/c.jpg");
        extras.putString("person", "12");
        OffLineCampaignActivity campaign = open(OffLineCampaignActivity.class, extras);
        assertEquals("读书会", text(campaign, R.id.title));

        List<OffLineCampaignAlbumsBean> albums = new Gson().fromJson(
                "[{\"imgUrl\":\"http://img.example/1.jpg\"},{\"imgUrl\":\"http://img.example/2.jpg\"}]",
                new TypeToken<ArrayList<OffLineCampaignAlbumsBean>>() {
                }.getType());
        Bundle bundle = new Bundle();
        bundle.putSerializable("albums", (Serializable) albums);
        OffLineCampaignAlbumsActivity albumScreen = open(OffLineCampaignAlbumsActivity.class, bundle);
        assertEquals("活动相册", text(albumScreen, R.id.title));
        RecyclerView grid = albumScreen.findViewById(R.id.offline_albums_rec);
        assertEquals(2, grid.getAdapter().getItemCount());

        bundle = new Bundle();
        bundle.putSerializable("offlinedetail", new OffLineDetailBean("2024-05-01", "会展中心", "读书会", "<p>详情</p>"));
        OffLineCampaignDetailActivity detail = open(OffLineCampaignDetailActivity.class, bundle);
        assertEquals("读书会", text(detail, R.id.offline_detail_title));
    }

    @Test
    public void signUpDetailBuildsTheFormAndRecordsASingleChoice() {
        OffLineCampaignDetailBean campaign = new Gson().fromJson("{\"SignUpPropsJson\":["
                + "{\"Name\":\"姓名\",\"Type\":\"text\"},"
                + "{\"Name\":\"组别\",\"Type\":\"radio\",\"PropOptionNames\":\"少儿组$|成人组\"}]}",
                OffLineCampaignDetailBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("signupdetail", new SignUpDetailBean("user", "15", campaign.getSignUpPropsJson()));
        SignUpDetailActivity form = open(SignUpDetailActivity.class, bundle);
        assertEquals("我要报名", text(form, R.id.title));
        assertEquals(View.VISIBLE, form.findViewById(R.id.sign_up_name_rl).getVisibility());

        ListView choices = form.findViewById(R.id.sign_up_single_selection_lv);
        View row = choices.getAdapter().getView(0, null, choices);
        GridView options = row.findViewById(R.id.sign_up_single_gv);
        assertEquals(2, options.getAdapter().getCount());
        View second = options.getAdapter().getView(1, null, options);
        assertEquals("2.成人组", ((RadioButton) second.findViewById(R.id.sign_up_single_rb)).getText().toString());
        ((android.widget.Checkable) second).setChecked(true);
        assertEquals("成人组", CacheUitls.sendinfomap.get("组别"));
    }
}
