/*
 * Checks that the home feed's multi-type adapter picks the right cell for each GlobalNewsBean from
 * its type string, style and picture flag, and that a bound cell fills its views from the bean.
 * Before each test, a fresh Activity and one MultiItemTypeAdapter holding every home cell are
 * built. The helpers swap the single item in the shared items list, then ask the adapter for its
 * view type, or create and bind a holder for it. The article and circle-picture cases also set the
 * static MyConfig thresholds that decide which counts show. A last case runs the same
 * pick-and-fill path with the ListView adapter's cells.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemCommonLeftList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemNoPictureList;
import com.ixnevex.cloud.webtv.yunshang.base.itemviewList.ItemTeleTextList;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The feed cells: each item of a feed gets the cell of its type and style, and the cell shows the item. */
@RunWith(RobolectricTestRunner.class)
public class FeedCellsTest {

    private Activity activity;
    /**
     * The adapter keeps this list, so cellOf and bind change the shown item by clearing and
     * refilling it in place.
     */
    private final List<GlobalNewsBean> items = new ArrayList<>();
    /**
     * Kept in registration order, so the view type the adapter returns, which is a cell's
     * registration index, finds that cell's class here.
     */
    private final List<ItemViewDelegate<GlobalNewsBean>> cells = new ArrayList<>();
    private MultiItemTypeAdapter<GlobalNewsBean> adapter;

    /**
     * Makes a bean whose title is 标题 plus the type string, with a fixed picture URL, a read count
     * of zero and an empty source; only type, style and the picture flag vary.
     */
    private static GlobalNewsBean item(String type, int style, boolean hasPicture) {
        return new GlobalNewsBean("标题" + type, "7", "", "http://img.example/c.jpg", style, "2018-05-01",
                type, 0, "", "", hasPicture, "");
    }

    /** The home feed's cells, added in the order the home list adds them. */
    @Before
    public void homeFeed() {
        activity = Robolectric.setupActivity(Activity.class);
        cells.addAll(Arrays.<ItemViewDelegate<GlobalNewsBean>>asList(new ItemAdvCommon(activity), new ItemAdvGroup(activity),
                new ItemAdvLarge(activity), new ItemCatchNews(activity), new ItemCommonLarge(activity),
                new ItemCommonRight(activity), new ItemCommonLeft(activity), new ItemGoodLife(activity), new ItemNoPicture(),
                new ItemPicture(activity), new ItemTitleNews(activity), new ItemTopNews(activity),
                new ItemTopNoPicture(activity), new ItemVideoLarge(activity), new ItemVideoLeft(activity),
                new ItemVideoRight(activity), new ItemSmallVideo(activity), new ItemUnion(activity), new ItemTeleText(activity),
                new ItemCommonThreePics(activity), new ItemCircleVideo(activity), new ItemCirclePicture(activity),
                new ItemCircleText(), new ItemCircleTopic(activity), new ItemScoop(), new ItemScoopTopic()));
        adapter = new MultiItemTypeAdapter<>(activity, items);
        for (ItemViewDelegate<GlobalNewsBean> cell : cells) {
            adapter.addItemViewDelegate(cell);
        }
    }

    /**
     * Returns the class of the cell the adapter picks when the bean is the only item.
     */
    private Class<?> cellOf(GlobalNewsBean bean) {
        items.clear();
        items.add(bean);
        return cells.get(adapter.getItemViewType(0)).getClass();
    }

    private View bind(GlobalNewsBean bean) {
        items.clear();
        items.add(bean);
        RecyclerView list = new RecyclerView(activity);
        // Inflating a row against a RecyclerView parent asks that parent for layout params, and a
        // RecyclerView can make them only once it has a layout manager.
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Creates and binds a holder the way the list would for position 0, without laying
        // anything out.
        ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachItemGetsTheCellOfItsTypeAndStyle() {
        // A type 1 item with a picture gets its cell by style (0 left, 2 right, 3 large, 4 three
        // pictures); without a picture it gets the no-picture cell.
        assertEquals(ItemCommonLeft.class, cellOf(item("1", 0, true)));
        assertEquals(ItemCommonRight.class, cellOf(item("1", 2, true)));
        assertEquals(ItemCommonLarge.class, cellOf(item("1", 3, true)));
        assertEquals(ItemCommonThreePics.class, cellOf(item("1", 4, true)));
        assertEquals(ItemNoPicture.class, cellOf(item("1", 1, false)));
        // For type 0, the picture flag alone decides between the two top-news cells.
        assertEquals(ItemTopNews.class, cellOf(item("0", 0, true)));
        assertEquals(ItemTopNoPicture.class, cellOf(item("0", 0, false)));
        assertEquals(ItemPicture.class, cellOf(item("2", 0, true)));
        assertEquals(ItemVideoLeft.class, cellOf(item("9", 0, true)));
        assertEquals(ItemVideoRight.class, cellOf(item("3", 2, true)));
        assertEquals(ItemAdvGroup.class, cellOf(item("4", 2, true)));
        assertEquals(ItemUnion.class, cellOf(item("12", 0, true)));
        assertEquals(ItemTeleText.class, cellOf(item("14", 0, true)));
        // Type 15 splits on style and picture: style 1 without a picture gets the text cell, and
        // style 2 with one gets the picture cell.
        assertEquals(ItemCircleText.class, cellOf(item("15", 1, false)));
        assertEquals(ItemCirclePicture.class, cellOf(item("15", 2, true)));
        assertEquals(ItemCircleTopic.class, cellOf(item("16", 0, true)));
        assertEquals(ItemScoopTopic.class, cellOf(item("17", 0, false)));
        assertEquals(ItemScoop.class, cellOf(item("18", 0, false)));
    }

    @Test
    public void articleCellShowsTitleSourceAndCountsPastTheThresholds() {
        // The read count shows only from the minPlay threshold up: 12 against 10 shows as 12阅, and
        // the 9 set below hides the view.
        MyConfig.minPlay = 10;
        MyConfig.commentNum = 1;
        GlobalNewsBean bean = new GlobalNewsBean("两会开幕", "7", "", "http://img.example/c.jpg", 0, "2018-05-01",
                "1", 12, "新华社", "", true, "");
        View row = bind(bean);
        assertEquals("两会开幕", text(row, R.id.title));
        assertEquals("12阅", text(row, R.id.scan));
        assertEquals("新华社", text(row, R.id.gather_txt));
        assertEquals(View.GONE, row.findViewById(R.id.comment).getVisibility());
        // A type 1 article shows no video tag.
        assertEquals(View.GONE, row.findViewById(R.id.video_tag_icon).getVisibility());

        bean.setScanNum(9);
        assertEquals(View.GONE, bind(bean).findViewById(R.id.scan).getVisibility());
    }

    @Test
    public void circlePictureCellShowsUpToThreePicturesAndTheCount() {
        // A circle picture bean with two picture URLs, an empty third one, and a trailing count of
        // 2.
        GlobalNewsBean two = new GlobalNewsBean("晒图", "3", "", "", "", 2, "", "15", 0, "公园", "小李", true, "",
                "http://img.example/1.jpg", "http://img.example/2.jpg", "", 2);
        View row = bind(two);
        assertEquals("#公园#", text(row, R.id.topic_name));
        assertEquals("小李", text(row, R.id.nickName));
        // Two pictures use the two-picture row, the three-picture row is made invisible rather
        // than gone, and the count tag is hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_two_layout).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.image_three_layout).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.photo_tag).getVisibility());

        // The count comes from commentNum: at 5, the cell switches to the three-picture row and
        // labels it 共5张, though only two URLs are set.
        two.setCommentNum(5);
        row = bind(two);
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_three_layout).getVisibility());
        assertEquals("共5张", text(row, R.id.photo_tag));
    }

    @Test
    public void liveCellsWithoutAnOriginShowNoState() {
        GlobalNewsBean live = item("14", 0, true);
        // Without an origin, neither the feed's tele-text cell nor the list-page one shows a live
        // status.
        live.setOrigin(null);
        assertEquals(View.GONE, bind(live).findViewById(R.id.status).getVisibility());
        // Swaps in an adapter that holds only the list-page tele-text cell, so the second bind
        // uses that cell.
        adapter = new MultiItemTypeAdapter<>(activity, items);
        adapter.addItemViewDelegate(new ItemTeleTextList(activity));
        assertEquals(View.GONE, bind(live).findViewById(R.id.status).getVisibility());
    }

    @Test
    public void listViewCellsPickAndFillTheSameWay() {
        List<GlobalNewsBean> rows = Arrays.asList(item("1", 1, true), item("1", 1, false));
        // The same library's ListView adapter takes the list-page cells and picks between these
        // two style 1 items by the picture flag.
        com.zhy.adapter.abslistview.MultiItemTypeAdapter<GlobalNewsBean> listAdapter =
                new com.zhy.adapter.abslistview.MultiItemTypeAdapter<>(activity, rows);
        listAdapter.addItemViewDelegate(new ItemCommonLeftList(activity));
        listAdapter.addItemViewDelegate(new ItemNoPictureList());
        ListView list = new ListView(activity);
        // A null convertView makes getView inflate a new row, and the two cells keep their titles
        // in different views.
        assertEquals("标题1", text(listAdapter.getView(0, null, list), R.id.title));
        assertEquals("标题1", text(listAdapter.getView(1, null, list), R.id.newslist_nopic_title));
    }
}
