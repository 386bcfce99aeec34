package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail.GoodLifeDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.goodlife.list.GoodLifeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The good-life screens open with the extras their routes give. */
@RunWith(RobolectricTestRunner.class)
public class GoodLifeScreensTest {

    private static NewsBean news(String id, String title) {
        return new Gson().fromJson("{\"ID\":\"" + id + "\",\"Title\":\"" + title + "\"}", NewsBean.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layout(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Test
    public void homeShowsItsTitleAndTheBodyItems() {
        GoodLifeActivity activity = Robolectric.buildActivity(GoodLifeActivity.class).setup().get();
        assertEquals("新趣汇", text(activity.getWindow().getDecorView(), R.id.title));

        ListView list = activity.findViewById(R.id.listview);
        activity.bodySuccess(Arrays.asList(news("7", "第一条"), news("8", "第二条")));
        layout(list);
        // a refresh replaces the rows
        activity.bodySuccess(Arrays.asList(news("9", "新一条"), news("10", "新二条"), news("11", "新三条")));
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("新一条", text(list.getChildAt(0), R.id.title));
        assertEquals("新三条", text(list.getChildAt(2), R.id.title));
    }

    @Test
    public void listShowsTheTitleItWasOpenedWith() {
        MyConfig.HttpCodeUrl = "http://cms.example/interface";
        Intent intent = new Intent().putExtra("id", "9836").putExtra("title", "趣物");
        GoodLifeListActivity activity = Robolectric.buildActivity(GoodLifeListActivity.class, intent).setup().get();
        assertEquals("趣物", text(activity.getWindow().getDecorView(), R.id.title));
    }

    @Test
    public void detailOpensLoadingTheGivenArticle() {
        Intent intent = new Intent().putExtra("newsId", "7");
        GoodLifeDetailActivity activity = Robolectric.buildActivity(GoodLifeDetailActivity.class, intent).setup().get();
        assertEquals(false, activity.findViewById(R.id.share_btn).isEnabled());
    }
}
