/*
 * A popup that shows a broadcast schedule in two linked lists: a horizontal strip of days and a
 * vertical list of that day's programs. Both adapters draw from the same ProgramDetailBean
 * objects, and the highlight comes from selected flags written onto those objects, not from
 * adapter state. Tapping a day swaps the program list in place. Tapping a program posts a
 * RadioEvent with the day and program indices. setData, also reached through refresh, rewrites
 * every flag and reloads both lists, so external code can move the highlight after playback
 * changes.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class RadioMenuPop extends BasePopupWindow implements LiveRadioInterface {
    /**
     * Day entries backing the horizontal adapter; refilled from mBean.getProgramDay() whenever a
     * day is chosen.
     */
    private List<ProgramDetailBean.ProgramNoticeList> mDataList = new ArrayList<>();
    /**
     * Programs of the currently shown day only, backing mAdapter; its indices are what a program
     * click reports as mMenuNum.
     */
    private List<ProgramDetailBean.ProgramNoticeList.Program> mMenuList = new ArrayList<>();
    private CommonAdapter mAdapter;

    private View popupView;
    private RecyclerView mRecyclerView;

    private ProgramDetailBean mBean;
    private CommonAdapter commonAdapter;
    private RecyclerView recyclerView;
    /**
     * Indices of the selected day and of the selected program within that day; both are sent
     * together in RadioEvent.
     */
    private int mWeekNum, mMenuNum;
    /**
     * Wraps mAdapter so the empty layout appears when the chosen day has no programs; it must be
     * notified alongside mAdapter or the empty view can go stale.
     */
    private EmptyWrapper emptyWrapper;
    private ImageView cancelBtn;
    private LoadingLayout loadMask;

    public RadioMenuPop(final Activity context, ProgramDetailBean bean, int weekNum, int menuNum) {
        super(context);
        mBean = bean;
        mWeekNum = weekNum;
        mMenuNum = menuNum;
        // bindEvent dereferences popupView, which is assigned only in onCreatePopupView, so it
        // relies on that having run during super(context).
        bindEvent(context);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(200, 0, 500);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_radio_menu, null);
        return popupView;
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    private void bindEvent(final Activity context) {
        mRecyclerView = popupView.findViewById(R.id.mRecyclerView);
        recyclerView = popupView.findViewById(R.id.recyclerView);
        cancelBtn = popupView.findViewById(R.id.cancel);
        loadMask = popupView.findViewById(R.id.load_mask);

        loadMask.setStatus(LoadingLayout.Loading);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The day strip: a selected day is drawn in the base colour, and other days use black for
        // the week label and gray for the date.
        recyclerView.setAdapter(commonAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList>(context, R.layout.item_program_menulist, mDataList) {
            @Override
            protected void convert(ViewHolder holder, ProgramDetailBean.ProgramNoticeList o, int position) {
                TextView week = holder.getView(R.id.week);
                TextView date = holder.getView(R.id.date);

                if (o.isSelected()) {
                    week.setTextColor(context.getResources().getColor(R.color.global_base));
                    date.setTextColor(context.getResources().getColor(R.color.global_base));
                } else {
                    week.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
                    date.setTextColor(context.getResources().getColor(R.color.global_gray_lv2));
                }

                /*今天的预告*/
                if (o.getIsLive() == 1) {
                    week.setText("今天");
                    date.setText(o.getsDate());
                } else {
                    week.setText(o.getsWeek());
                    date.setText(o.getsDate());
                }
            }
        });

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager2);

        // Program rows: the selected flag wins over status. Otherwise status 1 and 0 each get
        // their own icon, and any other status greys the row and hides the icon. The divider and
        // dot are hidden on every row.
        mAdapter = new CommonAdapter<ProgramDetailBean.ProgramNoticeList.Program>(context, R.layout.item_live_menu, mMenuList) {
            @Override
            protected void convert(ViewHolder viewHolder, ProgramDetailBean.ProgramNoticeList.Program item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView status = viewHolder.getView(R.id.status);
                ImageView status_dot = viewHolder.getView(R.id.status_dot);
                TextView time = viewHolder.getView(R.id.time);
                ImageView line = viewHolder.getView(R.id.line);
                line.setVisibility(View.GONE);
                status_dot.setVisibility(View.GONE);
                if (item.isSelected()) {
                    status.setVisibility(View.VISIBLE);
                    title.setTextColor(context.getResources().getColor(R.color.global_base));
                    Glide.with(context).load(R.drawable.status_playing).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(status);
                    time.setTextColor(context.getResources().getColor(R.color.global_base));
                } else {
                    // Every branch sets both text colours and the icon visibility, because
                    // recycled holders would otherwise keep a previous row's styling.
                    if (item.getStatus() == 1) {//回看
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
                        Glide.with(context).load(R.drawable.status_radio_review).into(status);
                        time.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                    } else if (item.getStatus() == 0) {
                        status.setVisibility(View.VISIBLE);
                        title.setTextColor(context.getResources().getColor(R.color.global_black_lv1));
                        Glide.with(context).load(R.drawable.status_live).into(status);
                        time.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                    } else {
                        title.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                        status.setVisibility(View.GONE);
                        time.setTextColor(context.getResources().getColor(R.color.gray_status_menu));
                    }
                }
                time.setText(item.getsTime());
                title.setText(item.getName());
            }
        };

        emptyWrapper = new EmptyWrapper<>(mAdapter);
        emptyWrapper.setEmptyView(R.layout.layout_list_emptyview);
        mRecyclerView.setAdapter(emptyWrapper);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Status 2 rows only show a toast and post nothing. Other rows update mMenuNum and
                // announce the choice, but do not change any selected flags here; the highlight
                // moves only when setData runs again.
                if (mMenuList.get(position).getStatus() == 2) {
                    Toasty.normal(context, "尚未开始，敬请期待...").show();
                } else {
                    // position indexes mMenuList directly; this holds because the EmptyWrapper
                    // adds no rows while the list has items.
                    mMenuNum = position;
                    BusFactory.getBus().post(new Event.RadioEvent(mWeekNum, mMenuNum));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only day flags are rewritten here; program flags keep what setData last set.
                // Since setData leaves at most one program flagged in the whole bean, the playing
                // row is highlighted only when its own day is shown again.
                mWeekNum = position;
                for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                    if (i == mWeekNum) {
                        mBean.getProgramDay().get(i).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(i).setSelected(false);
                    }
                }
                mDataList.clear();
                mDataList.addAll(mBean.getProgramDay());

                mMenuList.clear();
                // mWeekNum is the clicked position in mDataList, which was just refilled from the
                // same getProgramDay() list, so the index is in range.
                mMenuList.addAll(mDataList.get(mWeekNum).getProgram());
                commonAdapter.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
                // All three adapters are refreshed: the strip for colours, and both the program
                // adapter and its wrapper so the empty view follows the new day's list.
                emptyWrapper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Initial render with the indices passed to the constructor.
        setData(mWeekNum, mMenuNum);


    }


    /**
     * Rebuilds all selection state from the two indices and reloads both lists. For weekNum = 2
     * and menuNum = 1, day 2 and program 1 of day 2 are flagged and every other day and program is
     * cleared. weekNum must be a valid day index when days exist, or mDataList.get(weekNum)
     * throws.
     */
    private void setData(int weekNum, int menuNum) {
        // An isNotice of 0 takes the empty state before the day list is looked at, even if days
        // are present.
        if (mBean.getProgram().getIsNotice() == 0) {
            //尚未制作
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setEmptyText("小编正在准备内容");
        } else if (mBean.getProgramDay() != null && mBean.getProgramDay().size() > 0) {
            loadMask.setStatus(LoadingLayout.Success);
            for (int i = 0; i < mBean.getProgramDay().size(); i++) {
                if (i == weekNum) {
                    mBean.getProgramDay().get(i).setSelected(true);
                } else {
                    mBean.getProgramDay().get(i).setSelected(false);
                }
                // The inner loop runs for every day, not only the chosen one, so a program flagged
                // under an earlier selection is cleared.
                for (int j = 0; j < mBean.getProgramDay().get(i).getProgram().size(); j++) {
                    if (i == weekNum && j == menuNum) {
                        mBean.getProgramDay().get(i).getProgram().get(j).setSelected(true);
                    } else {
                        mBean.getProgramDay().get(i).getProgram().get(j).setSelected(false);
                    }
                }
            }
            mDataList.clear();
            mDataList.addAll(mBean.getProgramDay());

            mMenuList.clear();
            mMenuList.addAll(mDataList.get(weekNum).getProgram());


            mAdapter.notifyDataSetChanged();
            commonAdapter.notifyDataSetChanged();
            emptyWrapper.notifyDataSetChanged();
        } else {
            loadMask.setStatus(LoadingLayout.Empty);
            loadMask.setEmptyText("小编正在准备内容");
        }
        // This scrolls by the field, not the parameter; the constructor and refresh both set the
        // field to the same value first, so they match on those paths. It also runs in the empty
        // branches.
        recyclerView.scrollToPosition(mWeekNum);

    }

    @Override
    public void refresh(int weekNum, int menuNum) {
        mWeekNum = weekNum;
        mMenuNum = menuNum;
        setData(weekNum, menuNum);
    }

    @Override
    public void refreshData(ProgramDetailBean bean) {
        // Only swaps the bean and redraws nothing; the new data appears at the next refresh call,
        // which reads mBean again.
        this.mBean = bean;
    }


}
