package com.ixnevex.cloud.webtv.yunshang.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The city square tab shows the menus and menu groups of its page. */
@RunWith(RobolectricTestRunner.class)
public class CityFragmentTest {

    private static CityBean page(String... menus) {
        StringBuilder top = new StringBuilder();
        for (String menu : menus) {
            top.append(top.length() == 0 ? "" : ",").append("{\"menuName\":\"").append(menu).append("\",\"typeId\":7}");
        }
        return new Gson().fromJson("{\"topMenus\":[" + top + "],\"menuItems\":[{\"groupName\":\"便民服务\",\"menuItems\":"
                + "[{\"itemName\":\"公交\",\"itemOuturl\":\"http://bus.example/\"}]}]}", CityBean.class);
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMenusAndGroupsOfThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CityFragment fragment = CityFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals("---", text(root, R.id.current_temperature));

        AbsListView menus = root.findViewById(R.id.city_header_gv);
        AbsListView groups = root.findViewById(R.id.city_fragment_lv);
        fragment.setData(page("美好生活", "小视频"));
        layout(menus);
        // a refresh replaces the menus
        fragment.setData(page("乡镇", "政务", "专题"));
        layout(menus);
        layout(groups);
        assertEquals(3, menus.getChildCount());
        assertEquals("乡镇", text(menus.getChildAt(0), R.id.title));
        assertEquals("专题", text(menus.getChildAt(2), R.id.title));
        assertEquals("便民服务", text(groups.getChildAt(0), R.id.title));
    }
}
