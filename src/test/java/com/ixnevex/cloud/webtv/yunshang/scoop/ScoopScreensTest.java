package com.ixnevex.cloud.webtv.yunshang.scoop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddPictureActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddRadioActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.addscoop.ScoopAddVideoActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.scoop.topic.ScoopTopicActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.attention.ScoopMyAttentionActivity;
import com.ixnevex.cloud.webtv.yunshang.user.scoop.mine.ScoopMineActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Each scoop screen opens with the extras its route or caller gives, and binds its views. */
@RunWith(RobolectricTestRunner.class)
public class ScoopScreensTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The feed hands the posting screens its topics, with "全部" first. */
    private static Intent withTopics(Class<? extends Activity> screen) {
        ArrayList<ScoopTopicBean> topics = new ArrayList<>();
        topics.add(new ScoopTopicBean("全部", -1, 130));
        topics.add(new ScoopTopicBean("交通", 3, 130));
        topics.add(new ScoopTopicBean("环境", 4, 130));
        Bundle bundle = new Bundle();
        bundle.putSerializable("taglist", topics);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
    }

    @Test
    public void postingScreensOfferEveryTopicButAll() {
        for (Class<? extends Activity> screen : new Class[]{ScoopAddPictureActivity.class,
                ScoopAddRadioActivity.class, ScoopAddVideoActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen, withTopics(screen)).setup().get();
            assertEquals("添加内容", text(activity, R.id.title));
            assertEquals("《问答协议》", text(activity, R.id.rule));
            TagFlowLayout topics = activity.findViewById(R.id.scoop_flowlayout);
            assertEquals(2, topics.getChildCount());
            assertEquals("#交通#", ((TextView) topics.getChildAt(0)).getText().toString());
            activity.findViewById(R.id.rule).performClick();
            PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(rules.isShowing());
            rules.getContentView().findViewById(R.id.popup_close).performClick();
            assertFalse(rules.isShowing());
        }
    }

    @Test
    public void topicScreenShowsTheTopicName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoopTopicActivity.class)
                .putExtra("id", "3").putExtra("title", "交通");
        Activity activity = Robolectric.buildActivity(ScoopTopicActivity.class, intent).setup().get();
        assertEquals("交通", text(activity, R.id.title));
        assertNotNull(activity.findViewById(R.id.listview));
    }

    @Test
    public void myScoopAndMyAttentionScreensOpen() {
        Activity mine = Robolectric.buildActivity(ScoopMineActivity.class).setup().get();
        assertEquals("我的问答", text(mine, R.id.title));
        Activity attention = Robolectric.buildActivity(ScoopMyAttentionActivity.class).setup().get();
        assertEquals("问答关注", text(attention, R.id.title));
    }

    @Test
    public void detailScreenOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoopDetailActivity.class)
                .putExtra("id", 7);
        Activity activity = Robolectric.buildActivity(ScoopDetailActivity.class, intent).setup().get();
        assertEquals("", text(activity, R.id.title));
        assertNotNull(activity.findViewById(R.id.share_btn));
    }

    @Test
    public void feedTabShowsItsTitleAndList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScoopHomeFragment fragment = ScoopHomeFragment.newInstance("问答");
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        assertEquals("问答", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertTrue(view.findViewById(R.id.listview) != null);
    }
}
