/*
 * Shows the user's saved news items in a pull-to-refresh list with paging, tap-to-open and
 * long-press removal. Results flow from the presenter into setDatas, which converts each NewsBean
 * into a GlobalNewsBean and either replaces or appends to the adapter's list; the other view
 * callbacks switch the loading mask between its error, empty and no-network states. The string
 * cursor pageId is shared by every load path: "0" asks for the first page, and each non-empty page
 * moves it to its last item's collect ID. Removing a favourite, pulling down, tapping reload and
 * receiving a collect event all reset the cursor and reload from the first page.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvCommon;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvGroup;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemAdvLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCatchNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonRight;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemCommonThreePics;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemGoodLife;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSmallVideo;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTitleNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNews;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemTopNoPicture;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemUnion;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLarge;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoLeft;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemVideoRight;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under the path "collect", and serves as the CollectView that the
 * presenter reports to.
 */
@Route(value = "collect")
public class CollectActivity extends BaseActivity implements CollectContract.CollectView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.listview)
    RecyclerViewImplementsContextMenu listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Paging cursor sent to the model as the ID parameter: "0" means first page, otherwise it
     * holds the zccollectID of the last item received, and an empty page sets it to "-1".
     */
    private String pageId = "0";
    private CollectPresenter mPresenter;
    private LoadingDialog.Builder builder;
    /**
     * Rebuilt on every setDatas call with only that response's converted items, so a page is never
     * added twice.
     */
    private List<GlobalNewsBean> indexList;  //解析集合
    /**
     * The list the adapter was built around; it is only assigned in initView and afterwards
     * changed in place, so the adapter always sees the current rows and click and menu positions
     * index straight into it.
     */
    private List<GlobalNewsBean> mDataList;  //适配器集合
    private MultiItemTypeAdapter mAdapter;
    /**
     * Picture flag for the bean being converted; it is recomputed for each bean in setDatas, so
     * its value between calls carries no meaning.
     */
    private boolean hasPicture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // The light status bar flag only exists from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before initView and setListener touch them, and the presenter must
        // exist before the first getData call, which sends the initial cursor "0".
        ButterKnife.bind(this);
        mPresenter = new CollectPresenter(this);
        initView();
        setListener();
        mPresenter.getData(pageId);
    }

    private void initView() {
        // The mask stays in the loading state until a setDatas or error callback arrives.
        loadMask.setStatus(LoadingLayout.Loading);
        title.setText("我的收藏");
        mDataList = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so collect events can trigger reloads for
        // as long as the screen exists.
        BusFactory.getBus().register(this);
        //允许上滑加载更多
        refresh.setEnableLoadmore(true);
        //设置 Header 为 Material风格
        refresh.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为经典样式
        refresh.setRefreshFooter(new ClassicsFooter(this));
        //刷新或者是加载的时候不允许操作内容视图
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);

        //加载进度条
        builder = new LoadingDialog.Builder(this);
        // The builder is created in initView because setListener later reads its dialog, so
        // initView must run first.
        builder.setTitle("处理中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        listview.setLayoutManager(new LinearLayoutManager(this));
        listview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this, R.color.global_gray_lv4)));

        // Each delegate decides which item types it draws; all of them read mDataList, which is
        // why setDatas mutates that list rather than replacing it.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ItemAdvCommon(this));
        mAdapter.addItemViewDelegate(new ItemAdvGroup(this));
        mAdapter.addItemViewDelegate(new ItemAdvLarge(this));
        mAdapter.addItemViewDelegate(new ItemCatchNews(this));
        mAdapter.addItemViewDelegate(new ItemCommonLarge(this));
        mAdapter.addItemViewDelegate(new ItemCommonRight(this));
        mAdapter.addItemViewDelegate(new ItemCommonLeft(this));
        mAdapter.addItemViewDelegate(new ItemGoodLife(this));
        mAdapter.addItemViewDelegate(new ItemNoPicture());
        mAdapter.addItemViewDelegate(new ItemPicture(this));
        mAdapter.addItemViewDelegate(new ItemTitleNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNews(this));
        mAdapter.addItemViewDelegate(new ItemTopNoPicture(this));
        mAdapter.addItemViewDelegate(new ItemVideoLarge(this));
        mAdapter.addItemViewDelegate(new ItemVideoLeft(this));
        mAdapter.addItemViewDelegate(new ItemVideoRight(this));
        mAdapter.addItemViewDelegate(new ItemSmallVideo(this));
        mAdapter.addItemViewDelegate(new ItemUnion(this));
        mAdapter.addItemViewDelegate(new ItemCommonThreePics(this));
        listview.setAdapter(mAdapter);
        //长按列表项弹出取消收藏菜单
        registerForContextMenu(listview);
        // The click position indexes mDataList directly, and ItemSkipUtils picks the destination
        // from the bean.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                GlobalNewsBean bean = mDataList.get(position);
                ItemSkipUtils.getInstance().itemSkip(bean, CollectActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false does not consume the long press, leaving it for the context menu
                // registered above.
                return false;
            }
        });
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down resets the cursor so the model treats the request as a first page
                // and setDatas replaces the list instead of appending.
                pageId = "0";
                mPresenter.getData(pageId);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Sends the current cursor unchanged; after an empty page that value is "-1".
                mPresenter.getData(pageId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // The button shows progress text until a result callback sets it back to the retry
                // text.
                loadMask.setReloadButtonText("加载中...");
                pageId = "0";
                mPresenter.getData(pageId);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(CollectActivity.this);
            }
        });
        // Adds a single item with id 0, the id that onContextItemSelected matches to remove a
        // favourite.
        listview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                //添加一项
                menu.add(0, 0, 0, "取消收藏");
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info's position selects the long-pressed entry in mDataList, whose news ID goes
        // to the presenter; any other item id falls through to the default handling.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        boolean result;
        switch (item.getItemId()) {
            case 0:
                mPresenter.cancelCollect(mDataList.get(menuInfo.position).getNewsId());
                result = true;
                break;
            default:
                result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // Both finish calls are made whichever gesture started the load, so neither indicator is
        // left spinning.
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        indexList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            // Type "2" beans take the app-wide common and video styles from MyConfig before
            // conversion.
            if ("2".equalsIgnoreCase(beanList.get(i).getType())) {
                beanList.get(i).setCommonStyle(MyConfig.globalCommon);
                beanList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }

        if (beanList.size() > 0) {
            // The next load-more request continues after this page's last item; for example, a
            // page ending with collect ID "57" makes the next call send ID "57".
            pageId = beanList.get(beanList.size() - 1).getZccollectID();
            for (int i = 0; i < beanList.size(); i++) {
                NewsBean bean = beanList.get(i);
                // Starts from whether the logo is a usable picture; the image-list branches below
                // override it.
                hasPicture = StringUtils.isPictureSuccess(bean.getLogo());
                String type = "";
                int comStyle = 0;
                String picOne = "", picTwo = "", picThree = "";
                // Maps the server type code to the list's item type and picks a style and up to
                // three image URLs; unmatched types keep type "" and style 0.
                switch (bean.getType()) {
                    case "1":
                        type = "1";
                        // For type "1", the plural-pictures flag chooses the style: 0 and unknown
                        // values keep the bean's common style, 1 forces multi-picture style 4 and
                        // 2 forces no-picture style 3.
                        switch (bean.getPluralPicsFlag()) {
                            case 0: //单图
                                comStyle = bean.getCommonStyle();
                                break;
                            case 1: //多图
                                hasPicture = false;
                                // Takes at most the first three image URLs: five images fill
                                // picOne to picThree from indexes 0 to 2 and ignore the rest,
                                // while an empty list leaves hasPicture false even if the logo was
                                // valid.
                                if (bean.getImagess().size() == 1) {
                                    picOne = bean.getImagess().get(0).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() == 2) {
                                    picOne = bean.getImagess().get(0).getImageUrlString();
                                    picTwo = bean.getImagess().get(1).getImageUrlString();
                                    hasPicture = true;
                                } else if (bean.getImagess().size() >= 3) {
                                    picOne = bean.getImagess().get(0).getImageUrlString();
                                    picTwo = bean.getImagess().get(1).getImageUrlString();
                                    picThree = bean.getImagess().get(2).getImageUrlString();
                                    hasPicture = true;
                                } else {
                                    hasPicture = false;
                                }
                                comStyle = 4; //将style设置为多图
                                break;
                            case 2: //无图
                                comStyle = 3; //将style设置为无图
                                break;
                            default:
                                comStyle = bean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        type = "2";
                        // Type "2" fills pictures the same way but keeps comStyle 0, and with no
                        // images it clears hasPicture regardless of the logo.
                        if (bean.getImagess().size() == 1) {
                            picOne = bean.getImagess().get(0).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() == 2) {
                            picOne = bean.getImagess().get(0).getImageUrlString();
                            picTwo = bean.getImagess().get(1).getImageUrlString();
                            hasPicture = true;
                        } else if (bean.getImagess().size() >= 3) {
                            picOne = bean.getImagess().get(0).getImageUrlString();
                            picTwo = bean.getImagess().get(1).getImageUrlString();
                            picThree = bean.getImagess().get(2).getImageUrlString();
                            hasPicture = true;
                        } else {
                            hasPicture = false;
                        }
                        break;
                    case "3":
                        // Types "3", "4" and "101" only change the type code, to "9", "8" and
                        // "10".
                        type = "9";
                        break;
                    case "4":
                        type = "8";
                        break;
                    case "5":
                        // Besides "1", type "5" is the only case that sets a style, taken from the
                        // video style; it becomes item type "3".
                        comStyle = bean.getVideoStyle();
                        type = "3";
                        break;
                    case "8":
                        // Live entries replace their ID with the room ID before it is copied into
                        // the GlobalNewsBean, and become type "5".
                        bean.setID(bean.getRoomId());
                        type = "5";
                        break;
                    case "101":
                        type = "10";
                        break;
                }
                // The hit count string goes through Integer.parseInt, so it must hold a whole
                // number.
                indexList.add(new GlobalNewsBean(bean.getTitle(), bean.getID(), bean.getRedirectURL(), bean.getLogo(), comStyle, bean.getPublishDate(), type, Integer.parseInt(bean.getHitCount()), bean.getSource(),
                        bean.getCatalogID(), hasPicture, picOne, picTwo, picThree, bean.getLivetype(), bean.getCommentCount()));
            }
            // A load-more result is appended; a first-page result clears the old rows first, so a
            // reload after a removal shows only current favourites.
            if (isMore) {
                mDataList.addAll(indexList);
            } else {
                mDataList.clear();
                mDataList.addAll(indexList);
            }
            mAdapter.notifyDataSetChanged();
        } else {  //没有更多数据
            // An empty page leaves the adapter untouched and sets the cursor to "-1", which later
            // load-more calls then send.
            pageId = "-1";
        }
    }

    /**
     * Stops both indicators and puts the mask into its no-network state with the given text.
     */
    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Same pattern as setNetError, but with the mask's error state.
     */
    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * The mask shows its empty state with the given message.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
    }

    /**
     * Stops the indicators and toasts the message without changing the mask.
     */
    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only stops the indicators and logs the message, leaving the mask and list as they are.
     */
    @Override
    public void setLog(String msg) {
        refresh.finishRefresh();
        refresh.finishLoadmore();
        Log.i("info_collect", msg);
    }

    /**
     * After a successful removal the dialog is dismissed and the whole list is reloaded from
     * cursor "0", rather than one row being deleted locally.
     */
    @Override
    public void cancelCollectSuccess() {
        builder.dismiss();
        pageId = "0";
        mPresenter.getData(pageId);
    }

    @Override
    public void cancelCollectError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
    }

    /**
     * Reached when the removal request was cancelled; only the dialog is dismissed, with no
     * message and no reload.
     */
    @Override
    public void cancelCollect() {
        builder.dismiss();
    }

    /**
     * Delivered on the main thread; any non-null collect event triggers a first-page reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.CollectMessage event) {
        if (event != null) {
            pageId = "0";
            mPresenter.getData(pageId);
        }
    }

    /**
     * Page start and end are reported under the same page name here and in onPause, so each visit
     * is paired as one page view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        /**
         * 记录该类为Activity页面，第一个参数传Context，第二个参数传页面名称
         */
        StatService.onPageStart(this, "资讯收藏");
        MobclickAgent.onPageStart("资讯收藏"); // 统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        /**
         * 记录该类为Activity页面，第一个参数传Context，第二个参数传页面名称
         */
        StatService.onPageEnd(this, "资讯收藏");
        MobclickAgent.onPageEnd("资讯收藏"); // 统计页面
        MobclickAgent.onPause(this);          // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus to balance the registration in initView, so no collect event
        // reaches a destroyed activity.
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        unregisterForContextMenu(listview);
    }
}
