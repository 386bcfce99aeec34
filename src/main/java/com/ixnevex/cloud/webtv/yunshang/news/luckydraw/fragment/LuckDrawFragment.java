/*
 * Shows the lucky-draw screen: an optional top banner, one featured live item, an invoice form and
 * a phone query box. newInstance stores the section and catalog ids. After the views are bound,
 * onActivityCreated builds the presenter, which loads the banner and live data and calls back into
 * setTop and setLive; pull-to-refresh repeats those loads. The invoice form is checked field by
 * field before a loading dialog opens. The scan button asks for camera permission before routing
 * to the scanner, and banner and cover clicks route to content screens using the stored beans.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.velravex.bannerview.holder.SimpleHolder;
import com.velravex.bannerview.holder.SimpleHolderCreator;
import com.velravex.bannerview.listener.OnItemClickListener;
import com.velravex.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.CashierInputFilter;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 幸运抽奖
 */

public class LuckDrawFragment extends BaseFragment implements LuckDrawFragmentContract.LuckDrawView {

    private View view;

    /**
     * Section ids for the banner request; when empty, the banner and divider are hidden and no
     * banner request is sent.
     */
    private String sections;

    /**
     * Catalog id passed to every live request, both from initView and from pull-to-refresh.
     */
    private String catalogId;

    /**
     * Request code sent with the scan_code route so the scanner's result can be matched to this
     * fragment.
     */
    private final int SCAN_CODE = 200;

    public void setSections(String sections) {
        this.sections = sections;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Sets both ids right after construction, so they are in place before onActivityCreated starts
     * the loads.
     */
    public static LuckDrawFragment newInstance(String sections, String catalogId) {
        LuckDrawFragment fragment = new LuckDrawFragment();
        fragment.setSections(sections);
        fragment.setCatalogId(catalogId);
        return fragment;
    }

    @BindView(R.id.luckdraw_live_layout)
    LinearLayout luckdrawLiveLayout;
    @BindView(R.id.live_cover)
    ImageView liveCover;
    @BindView(R.id.live_tag)
    TextView liveTag;
    @BindView(R.id.scan_num)
    TextView scanNum;
    @BindView(R.id.phase)
    TextView phase;
    @BindView(R.id.live_title)
    TextView liveTitle;

    @BindView(R.id.invoice_code)
    EditText invoiceCode;
    @BindView(R.id.invoice_num)
    EditText invoiceNum;
    @BindView(R.id.invoice_sum)
    EditText invoiceSum;
    @BindView(R.id.invoice_datetime)
    TextView invoiceDatetime;
    @BindView(R.id.invoice_scan)
    TextView invoiceScan;
    @BindView(R.id.invoice_phone)
    EditText invoicePhone;

    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.query_phone)
    EditText queryPhone;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.query_commit)
    TextView queryCommit;

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;


    /**
     * Built in onActivityCreated; initView and the refresh listener send both loads through it.
     */
    private LuckDrawFragmentPresenter mPresenter;

    /**
     * One loading-dialog builder shared by the invoice submit and the phone query; each sets its
     * own title before show.
     */
    private LoadingDialog.Builder builder;

    /**
     * New copy of the last banner list from setTop; banner click positions index into it.
     */
    private List<NewsBean> bannerList;

    /**
     * First live item from the last setLive; the cover click reads its status, type and id.
     */
    private TeleTextBean mBean;

    /**
     * Last picked date parts as the picker returned them; an empty mYear means no date is chosen,
     * so the picker opens on today.
     */
    private String mYear;

    private String mMonth;

    private String mDay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills every @BindView field from this view.
        view = inflater.inflate(R.layout.fragment_luck_draw, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView sends the first requests through mPresenter, so the presenter
        // must exist before initView runs.
        mPresenter = new LuckDrawFragmentPresenter(this);
        initView();
        setListener();
    }

    private void initView() {
        loadMask.setStatus(0);

        // Without sections there is no banner, so the banner and its divider are hidden and only
        // the live request goes out.
        if (StringUtils.isEmpty(sections)) {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            mPresenter.getTop(sections);
        }
        // Every edit to the amount field passes through CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};
        invoiceSum.setFilters(filters);
        mPresenter.getLive(catalogId);

        // Pull-down shows a material header, and load-more is turned off.
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadmore(false);

        builder = new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears all five form fields and mYear, so the picker forgets the last pick;
                // mMonth and mDay keep old values but are read only when mYear is set.
                invoiceCode.setText("");
                invoiceNum.setText("");
                invoiceSum.setText("");
                invoicePhone.setText("");
                invoiceDatetime.setText("");
                mYear = "";
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInfo();
            }
        });
        invoiceScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the camera with request code 5; the scanner route opens only when the
                // permission is granted, otherwise a tips dialog is shown.
                MPermissionUtils.requestPermissionsResult(LuckDrawFragment.this, 5, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Router.build("scan_code").requestCode(SCAN_CODE).go(LuckDrawFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getContext());
                    }
                });
            }
        });

        invoiceDatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range covers one calendar year either side of now: with current year Y, from
                // Y-1 January 1 to Y+1 December 31.
                final Calendar calendar = Calendar.getInstance();
                final DatePicker picker = new DatePicker(getActivity());
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(getContext(), 10));
                picker.setRangeEnd(calendar.get(Calendar.YEAR) + 1, 12, 31);
                picker.setRangeStart(calendar.get(Calendar.YEAR) - 1, 1, 1);
                if (StringUtils.isEmpty(mYear)) {
                    // Calendar.MONTH counts from 0, so one is added to give the 1 to 12 month that
                    // the range calls also use.
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    // Reopens on the date picked last time.
                    picker.setSelectedItem(Integer.parseInt(mYear), Integer.parseInt(mMonth), Integer.parseInt(mDay));
                }
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        // parseInt drops any leading zero, so a picked month of "03" shows as 3;
                        // this label is also what checkInfo tests for a date.
                        invoiceDatetime.setText(Integer.parseInt(mYear) + "年" + Integer.parseInt(mMonth) + "月" + Integer.parseInt(mDay) + "日");
                    }
                });
                // Each wheel move rewrites the title as year-month-day, using the moved wheel's
                // new value and the other two current selections.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
            }
        });

        queryCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A phone that passes isMobileNO opens the loading dialog with the query title;
                // otherwise a toast asks for a correct number.
                if (StringUtils.isMobileNO(queryPhone.getText().toString())) {
                    builder.setTitle("查询中...");
                    builder.show();
                } else {
                    Toasty.normal(getContext(), "请填写正确的手机号码！").show();
                }
            }
        });

        liveCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the version check, so it is recorded even when only
                // the toast below follows.
                ActionLogUtils.getInstance().onEvent("flowScene", "home","teletextDetail");
                // Routing happens only on Lollipop or later; older systems get a not-supported
                // toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Status "6" always goes to the detail route, whatever the type; otherwise
                    // type "1" opens the video route and any other type the detail route.
                    if ("6".equals(mBean.getStatus())) {
                        Router.build("teletext_detail").with("id", mBean.getId() + "").go(LuckDrawFragment.this);
                        return;
                    }
                    if ("1".equals(mBean.getType())) {
                        Router.build("teletext_video").with("id", mBean.getId() + "").go(LuckDrawFragment.this);
                    } else {
                        Router.build("teletext_detail").with("id", mBean.getId() + "").go(LuckDrawFragment.this);
                    }
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the same data as initView; the spinner stops when setTop or setLive is
                // called back.
                if (StringUtils.isNotEmpty(sections)) {
                    mPresenter.getTop(sections);
                }
                mPresenter.getLive(catalogId);
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes bannerList, which setTop filled in the same order as the
                // pages.
                NewsBean bean = bannerList.get(position);
                boolean hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                String pOne = "";
                String pTwo = "";
                String pThree = "";
                int style = 0;
                // Maps the bean's type to the type code and style that ItemSkipUtils receives; for
                // example type "5" becomes "3" with the video style, and an unmatched type leaves
                // type empty and style 0.
                switch (bean.getType()) {
                    case "1": // 普通新闻 or 图集
                        type = "1";
                        // For news, the pictures flag picks the style: 0 or an unknown flag uses
                        // the common style, 1 uses style 4 with image urls, 2 uses style 3.
                        switch (bean.getPluralPicsFlag()) {
                            case 0: //不是图集
                                style = bean.getCommonStyle();
                                break;
                            case 1: // 图集
                                // Up to three image urls fill pOne, pTwo and pThree in order; an
                                // empty image list sets hasPicture false, overriding the logo
                                // check.
                                if (bean.getImagess().size() == 1) {
                                    hasPicture = true;
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                } else if (bean.getImagess().size() == 2) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    pOne = bean.getImagess().get(0).getImageUrlString();
                                    pTwo = bean.getImagess().get(1).getImageUrlString();
                                    pThree = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                style = 4;
                                break;

                            case 2: // 专题
                                style = 3;
                                break;
                            default:
                                style = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2"://图片
                        type = "2";
                        // Same image filling as the gallery case, but style stays 0.
                        if (bean.getImagess().size() == 1) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            pOne = bean.getImagess().get(0).getImageUrlString();
                            pTwo = bean.getImagess().get(1).getImageUrlString();
                            pThree = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3"://专题
                        type = "9";
                        break;
                    case "4"://图文直播
                        type = "8";
                        break;
                    case "5"://视频
                        type = "3";
                        style = bean.getVideoStyle();
                        break;
                    case "8"://视频直播
                        // Live-video beans carry their id in roomId, so it is copied into ID
                        // before getID is read for the GlobalNewsBean.
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101"://H5幸运抽奖模块
                        type = "10";
                        break;
                }
                // hasPicture comes from the logo check unless an image-list case replaced it; the
                // hit count is parsed to an int here.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(
                        bean.getTitle(),
                        bean.getID(),
                        bean.getRedirectURL(),
                        bean.getLogo(),
                        style,
                        bean.getPublishDate(),
                        type,
                        Integer.parseInt(bean.getHitCount()),
                        bean.getSource(),
                        bean.getCatalogID(),
                        hasPicture,
                        pOne,
                        pTwo,
                        pThree,
                        bean.getLivetype()
                );
                ItemSkipUtils.getInstance().itemSkip(globalNewsBean, getContext());

            }
        });
    }

    @Override
    public void setTop(boolean isShow, List<NewsBean> beanList) {
        // Ends the pull-to-refresh spinner; setLive does the same, so whichever load answers stops
        // it.
        refresh.finishRefresh();
        if (isShow) {
            banner.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // Copied into a new list, which the banner click listener reads by position.
            bannerList = new ArrayList<NewsBean>();
            bannerList.addAll(beanList);
            List<String> titleNames = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                titleNames.add(bannerList.get(i).getTitle());
            }
            // Titles become an array in page order, which the indicator takes as captions.
            String[] titleStrings = new String[titleNames.size()];
            titleNames.toArray(titleStrings);

            // With one item the banner shows that title as text and stops looping.
            if (bannerList.size() == 1) {
                banner.setTextBanner(titleStrings[0]);
                banner.setCanLoop(false);
            }
            // Pages turn every 3000 ms; the two drawables are the off and on indicator dots,
            // aligned to the parent's right.
            banner.setPages(new SimpleHolderCreator() {
                @Override
                public BannerImageHolderView createHolder() {
                    return new BannerImageHolderView();
                }
            }, bannerList)
                    .startTurning(3000)
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            // No items to show, so the banner and its divider are hidden.
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
    }

    /**
     * 获取直播
     */
    @Override
    public void setLive(boolean isShow, List<TeleTextBean> beanList) {
        refresh.finishRefresh();
        if (isShow) {
            luckdrawLiveLayout.setVisibility(View.VISIBLE);
            // Only the first item is shown, so isShow true needs a non-empty list.
            mBean = beanList.get(0);

            liveTitle.setText(mBean.getTitle());
            Glide.with(getContext().getApplicationContext()).load(mBean.getCoverPic()).apply(new RequestOptions().error(R.drawable.cover_large_default).placeholder(R.drawable.cover_large_default).transform(new GlideRoundTransform(4))).into(liveCover);
            // Status must be numeric here; codes 2, 3, 6 and 7 get their own tag and any other
            // value gets the fallback tag.
            int status = Integer.parseInt(mBean.getStatus());
            switch (status) {
                case 2:
                    liveTag.setText("直播中");
                    break;
                case 3:
                    liveTag.setText("结束");
                    break;
                case 6:
                    liveTag.setText("预告");
                    break;
                case 7:
                    liveTag.setText("回顾");
                    break;
                default:
                    liveTag.setText("未知");
                    break;
            }


            try {
                // The count shows only when minPlay is non-zero and hits reach it; with minPlay
                // 100, hits "250" shows the formatted count and "50" hides it.
                if (MyConfig.minPlay == 0) {
                    scanNum.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isEmpty(mBean.getHits())) {
                        scanNum.setVisibility(View.GONE);
                    } else {
                        if (Integer.parseInt(mBean.getHits()) >= MyConfig.minPlay) {
                            scanNum.setText(StringUtils.transformNum(mBean.getHits() + "") + " 关注");
                            scanNum.setVisibility(View.VISIBLE);
                        } else {
                            scanNum.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure hides the count and logs the message, or a placeholder when the
                // message is null.
                scanNum.setVisibility(View.GONE);
                Log.e("error_scannum", e.getMessage() == null ? "空" : e.getMessage());
            }

        } else {
            // No live item, so the whole live block is hidden.
            luckdrawLiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 检查信息
     */
    private void checkInfo() {
        // Fields are checked top to bottom; the first empty one gets its toast and the rest are
        // not checked.
        if (StringUtils.isEmpty(invoiceCode.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票代码！").show();
        } else if (StringUtils.isEmpty(invoiceNum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票号码！").show();
        } else if (StringUtils.isEmpty(invoiceSum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票金额！").show();
        } else if (StringUtils.isEmpty(invoiceDatetime.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票日期！").show();
        } else {
            // With all four fields filled, the phone must pass isMobileNO before the dialog with
            // the submit title opens.
            if (!StringUtils.isMobileNO(invoicePhone.getText().toString())) {
                Toasty.normal(getContext(), "请填写正确的手机号码！").show();
            } else {
                builder.setTitle("提交中...");
                builder.show();
            }
        }
    }

    /**
     * Banner page holder: createView makes the single ImageView this holder owns and UpdateUI
     * loads the item's logo into it, so createView must run first.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            // Loads with the application context; the same default cover serves as placeholder
            // while loading and as the error image on failure.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.cover_large_default).error(R.drawable.cover_large_default)).into(imageView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards first so MPermissionUtils can call the listener passed from the scan button.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for request code 5 are handled by the listener passed from the scan button.
        if (requestCode == 5) {
            return;
        } else {
            // Any other request code shows a camera-permission toast and then falls through to
            // super.
            Toasty.normal(getContext(), "您没有相机权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
