package com.ixnevex.cloud.webtv.yunshang.news.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomListBean;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.detail.GovernmentDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.detail.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting.AddMeetingActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.meetingroom.MeetingRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The detail pages of towns, government units and specials, and a street's meeting room. */
@RunWith(RobolectricTestRunner.class)
public class UnionDetailScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent detail(String title) {
        return new Intent().putExtra("id", "21").putExtra("title", title).putExtra("cover", "http://img.example/c.png");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailScreensShowTheTitleTheyAreOpenedWith() {
        assertEquals("东街道", text(open(TownDetailActivity.class, detail("东街道")), R.id.title));
        assertEquals("民政局", text(open(GovernmentDetailActivity.class, detail("民政局")), R.id.title));
        assertEquals("两会专题", text(open(SpecialDetailActivity.class, detail("两会专题")), R.id.title));
    }

    @Test
    public void meetingRoomShowsEachPostWithItsPictureCount() {
        MeetingRoomActivity room = open(MeetingRoomActivity.class,
                new Intent().putExtra("id", "3").putExtra("title", "东街道议事厅").putExtra("rule", 1));
        assertEquals("东街道议事厅", text(room, R.id.mtitle));
        ShadowLooper.idleMainLooper();
        assertNotNull(((Toolbar) room.findViewById(R.id.mtoolbar)).getMenu().findItem(R.id.add_circle));

        List<MeetingRoomListBean> posts = new Gson().fromJson("[{\"meetingMessage\":{\"id\":28,\"nickName\":\"老张\","
                + "\"content\":\"路灯坏了\",\"createTime\":\"2020-01-02 10:00:00\"},\"images\":["
                + "{\"url\":\"http://img.example/1.png\"},{\"url\":\"http://img.example/2.png\"},{\"url\":\"http://img.example/3.png\"},"
                + "{\"url\":\"http://img.example/4.png\"},{\"url\":\"http://img.example/5.png\"}]}]",
                new TypeToken<List<MeetingRoomListBean>>() {
                }.getType());
        room.getListSuccess(posts, false);
        ShadowLooper.idleMainLooper();

        RecyclerView list = room.findViewById(R.id.mrecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("老张", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        assertEquals("路灯坏了", ((TextView) row.findViewById(R.id.summary)).getText().toString());
        assertEquals("共5张", ((TextView) row.findViewById(R.id.photo_tag)).getText().toString());
    }

    @Test
    public void anEmptyMeetingPostIsNotSent() {
        AddMeetingActivity add = open(AddMeetingActivity.class, new Intent().putExtra("id", "3").putExtra("rule", 1));
        RecyclerView pictures = add.findViewById(R.id.add_circle_image);
        assertEquals(1, pictures.getAdapter().getItemCount());
        add.findViewById(R.id.add_submit).performClick();
        assertEquals("不能发布空内容", ShadowToast.getTextOfLatestToast());
    }
}
