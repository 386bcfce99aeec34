package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist.SmallVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small-video screens open with the extras their routes give. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoScreensTest {

    @Test
    public void sectionsPageShowsTheTitleAndOneTabPerSectionAtTheGivenIndex() {
        Intent intent = new Intent().putExtra("title", "小视频专区").putExtra("index", 2);
        SmallVideoActivity activity = Robolectric.buildActivity(SmallVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("小视频专区", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("最新", tabs.getTitleView(0).getText().toString());
        assertEquals("现场", tabs.getTitleView(5).getText().toString());
    }

    @Test
    public void listStartsWithTheOpenedVideoTaggedByItsSection() {
        GlobalNewsBean bean = new GlobalNewsBean("现场的视频", "42", "http://video.example/v.mp4", "", 0, "", "8", 3, "", "1000010", false, "");
        Intent intent = new Intent().putExtra("bean", bean);
        SmallVideoListActivity activity = Robolectric.buildActivity(SmallVideoListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // header, the opened video, footer
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("现场的视频", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        assertEquals("现场", ((TextView) row.itemView.findViewById(R.id.type)).getText().toString());
        assertEquals("3", ((TextView) row.itemView.findViewById(R.id.comment)).getText().toString());
    }

    @Test
    public void detailShowsTheVideoSectionAndItsComments() {
        Intent intent = new Intent().putExtra("newsId", "42");
        SmallVideoDetailActivity activity = Robolectric.buildActivity(SmallVideoDetailActivity.class, intent).setup().get();
        CatchSmallBean bean = new Gson().fromJson("{\"commentRule\":1,\"count\":2,\"newsDetail\":{\"id\":42,"
                + "\"sectionId\":1000010,\"title\":\"现场的视频\",\"url\":\"\"},\"comments\":["
                + "{\"nickName\":\"甲\",\"content\":\"好\",\"careateTime\":\"2026-12-18 10:00:00\"},"
                + "{\"nickName\":\"乙\",\"content\":\"赞\",\"careateTime\":\"2026-12-18 11:00:00\"}]}", CatchSmallBean.class);
        activity.setDetail(bean);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("现场", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.comment)).getText().toString());
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 1920);
        assertEquals(2, comments.getAdapter().getItemCount());
        assertEquals("乙", ((TextView) comments.getChildAt(1).findViewById(R.id.nickName)).getText().toString());
    }
}
