/*
 * Runs the city tab: a live-weather panel driven by the device location, a four-column grid of top
 * menus, and a list of menu groups, each with its own nested grid, all filled from a presenter.
 * onActivityCreated creates the presenter, the views and the location client, then lazyLoad starts
 * the first data request only once the fragment is both visible and has its views bound. The
 * presenter answers through setData, setError, setEmpty or setNetError, and each of these also
 * ends a pull-to-refresh. Each location fix that carries a city starts an asynchronous
 * live-weather search; a good result fills the panel and stops locating, while failures reset it
 * to dashes.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.ListViewUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：城事
 */

public class CityFragment extends BaseFragment implements CityContract.CityView {
    /**
     * Views bound by ButterKnife in onCreateView; they are only usable between binding and
     * unbinding, so every method below that touches them assumes the view exists.
     */
    @BindView(R.id.current_temperature)
    TextView currentTemperature;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.weather_state)
    TextView weatherState;
    @BindView(R.id.weather_wind_power)
    TextView weatherWindPower;
    @BindView(R.id.weather_wind)
    TextView weatherWind;
    @BindView(R.id.weather_water_power)
    TextView weatherWaterPower;
    @BindView(R.id.weather_water)
    TextView weatherWater;
    @BindView(R.id.weather_update_time)
    TextView weatherUpdateTime;
    @BindView(R.id.weather_update)
    TextView weatherUpdate;
    @BindView(R.id.weather_layout)
    RelativeLayout weatherLayout;
    @BindView(R.id.city_header_gv)
    MyGridView cityHeaderGv;
    @BindView(R.id.city_fragment_lv)
    MyListView listView;
    @BindView(R.id.city_refresh)
    SmartRefreshLayout cityRefresh;
    @BindView(R.id.city_loadmask)
    LoadingLayout cityLoadmask;
    /**
     * Rebuilt on every location fix whose city is non-empty, so each fix starts a fresh weather
     * search.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive;

    private View view;
    private BodyAdapter bodyAdapter;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private CityPresenter mPresenter;//MVP模式的Presenter
    private RequestOptions options;
    /**
     * Both lists are created once in initView and never replaced; the header grid adapter holds
     * menusList itself, so setData must clear and refill it in place for the grid to see new
     * items.
     */
    private List<CityBean.MenuItems> itemsList;
    private List<CityBean.TopMenus> menusList;
    private String cityName;
    private String provinceName;
    /**
     * Guards for lazyLoad: mIsPrepared becomes true once the views are bound, and mIsInited
     * becomes true once the first automatic request has started.
     */
    private boolean mIsInited;
    private boolean mIsPrepared;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_city, null);
        // Binding must happen here, before onActivityCreated runs initView, which uses the bound
        // fields.
        ButterKnife.bind(this, view);
        // setUserVisibleHint can arrive before the view exists; this flag makes lazyLoad wait
        // until the views are ready.
        mIsPrepared = true;
        return view;
    }

    public static CityFragment newInstance() {
        CityFragment fragment = new CityFragment();
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: loadData needs the presenter, and setData needs the adapters and
        // lists that initView builds, so lazyLoad comes last.
        mPresenter = new CityPresenter(this);
        initView();
        setListener();
        lazyLoad();
    }

    /**
     * 加载数据
     */
    public void lazyLoad() {
        // Example: if the visible hint arrives before onCreateView, mIsPrepared is still false and
        // nothing happens; the later call from onActivityCreated then loads. After one load, later
        // visibility changes do not fetch again, and only refresh or reload do.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData() {
        // Set before the request so that a second visibility change during loading cannot start a
        // duplicate fetch.
        mIsInited = true;
        Log.e("loadData", "loadData");
        mPresenter.getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            // Runs every time the tab becomes visible, with request code 1. On grant, location
            // starts only if initView has already created the client.
            MPermissionUtils.requestPermissionsResult(getActivity(), 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                    , new MPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (mLocationClient != null) {
                                mLocationClient.startLocation();
                            }
                        }

                        @Override
                        public void onPermissionDenied() {
                            MPermissionUtils.showTipsDialog(getContext());
                        }
                    });
            //数据埋点
            ActionLogUtils.getInstance().onResume(getActivity(), "circleHome");
        } else ActionLogUtils.getInstance().onPause(getActivity(), "circleHome");
    }

    private void initView() {
        itemsList = new ArrayList<>();
        menusList = new ArrayList<>();
        // The mask stays in Loading until one of the presenter callbacks switches it to another
        // status.
        cityLoadmask.setStatus(LoadingLayout.Loading);
        cityRefresh.setDisableContentWhenRefresh(true);
        cityRefresh.setRefreshHeader(new MaterialHeader(getContext()));//下拉刷新样式
        cityRefresh.setEnableLoadmore(false);
        // Address data is required because the listener reads the city and province. With a 2000
        // ms interval, fixes keep arriving until stopLocation is called.
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //获取地址描述数据
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(15000);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        // The client is built but not started here. Location starts on a permission grant, on
        // refresh, on reload or when the fragment is shown again, and the client is released in
        // onDestroy.
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);

        // Shared by the header grid and BodyItemAdapter, so the same default cover shows while an
        // icon loads and when it fails.
        options = new RequestOptions()
                .placeholder(R.drawable.cover_square_default)
                .error(R.drawable.cover_square_default);
        cityHeaderGv.setNumColumns(4);
        // The adapter is bound to the menusList instance, which setData later refills.
        cityHeaderGv.setAdapter(new CommonAdapter<CityBean.TopMenus>(getContext(), R.layout.item_city_one, menusList) {
            @Override
            protected void convert(ViewHolder viewHolder, CityBean.TopMenus item, int position) {
                TextView title = viewHolder.getView(R.id.title);
                ImageView icon = viewHolder.getView(R.id.icon);
                title.setText(item.getMenuName());
                Glide.with(getContext().getApplicationContext()).load(item.getMenuImg()).apply(options).into(icon);
            }
        });

        // No list is set yet, so getCount returns 0 until setData calls setList.
        bodyAdapter = new BodyAdapter(getContext());
        listView.setAdapter(bodyAdapter);
    }

    private void setListener() {
        cityRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts location as well as the data request. The spinner is stopped by
                // whichever presenter callback answers.
                mLocationClient.startLocation();//启动定位
                mPresenter.getData();
            }
        });

        cityLoadmask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLocationClient.startLocation();//启动定位
                mPresenter.getData();
            }
        });

        cityHeaderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menusList directly, which matches the grid because the
                // adapter shows that same list.
                CityBean.TopMenus bean = menusList.get(position);
                navigationSkip(bean);
            }
        });
    }

    /**
     * 按菜单类型跳转
     */
    private void navigationSkip(CityBean.TopMenus bean) {
        // typeId picks the route, and styleId picks a sub-route for types 1 and 9. Types 6, 9 and
        // 10 pass getUrl as an id rather than a link. A typeId with no case, for example 5, does
        // nothing. Example: typeId 9 with styleId 2 opens "gov" with sectionId taken from the url
        // field.
        switch (bean.getTypeId()) {
            case 1:
                if (bean.getStyleId() == 1) {//样式1跳转到资讯页，否则跳转到节目页
                    Router.build("info").with("title", bean.getMenuName()).with("id", bean.getSecondId() + "").with("type", "1").go(this);
                } else {
                    Router.build("program").with("title", bean.getMenuName()).with("menuId", bean.getSecondId() + "").with("type", "1").go(this);
                }
                break;
            case 2://活动列表
                Router.build("activity_list").with("title", bean.getMenuName()).go(this);
                break;
            case 3://直播列表
                Router.build("liveList").with("title", bean.getMenuName()).go(this);
                break;
            case 4://网页
                Router.build("adv").with("title", bean.getMenuName()).with("url", bean.getUrl()).with("id", "").go(this);
                break;
            case 6://新闻列表
                Router.build("newslist").with("title", bean.getMenuName()).with("id", bean.getUrl()).go(this);
                break;
            case 7://美好生活
                RouterManager.router("goodlife", this);
                break;
            case 8://小视频
                RouterManager.router("smallvideo", this);
                break;
            case 9://乡镇/政务/专题
                switch (bean.getStyleId()) {
                    case 1://乡镇
                        Router.build("town").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        break;
                    case 2://政务
                        Router.build("gov").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        break;
                    case 3://专题
                        Router.build("special").with("title", bean.getMenuName()).with("sectionId", bean.getUrl()).go(this);
                        break;
                    default:
                        Toasty.normal(getContext(), "类型出错！", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 10://跳转到图文详情页
                Router.build("teletext_detail").with("id", bean.getUrl()).go(this);
                break;
        }
    }

    @Override
    public void setData(CityBean bean) {
        // Ends any pull-to-refresh and shows content before the lists are rebuilt.
        cityRefresh.finishRefresh();
        cityLoadmask.setStatus(LoadingLayout.Success);
        menusList.clear();
        // A null or empty top-menu list leaves the grid empty.
        if (bean.getTopMenus() != null && bean.getTopMenus().size() > 0) {
            menusList.addAll(bean.getTopMenus());
        }
        // i is the number of grid rows, found by rounding up over four columns. For example, 6
        // menus give 6/4 = 1 with a remainder, so 2 rows and 200 is passed; 8 menus give exactly 2
        // rows; 0 menus give 0.
        int i = 0;
        if (menusList.size() > 0) {
            if (menusList.size() % 4 == 0) {
                i = menusList.size() / 4;
            } else {
                i = (menusList.size() / 4) + 1;
            }
        }
        ((BaseAdapter) cityHeaderGv.getAdapter()).notifyDataSetChanged();
        // Resizes the grid to four columns at 100 per row, so it fits inside the scrolling page.
        ListViewUtils.calGridViewWidthAndHeigh(4, cityHeaderGv, 100 * i);
        itemsList.clear();
        if (bean.getMenuItems() != null && bean.getMenuItems().size() > 0) {
            itemsList.addAll(bean.getMenuItems());
        }
        // The same itemsList instance is handed over each time; notifyDataSetChanged redraws the
        // groups from it.
        bodyAdapter.setList(itemsList);
        bodyAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        // Error, empty and no-network results all reset the weather panel as well, so earlier
        // weather readings are cleared along with the content.
        cityRefresh.finishRefresh();
        cityLoadmask.setErrorText(msg);
        cityLoadmask.setStatus(LoadingLayout.Error);
        resetWeather();
    }

    @Override
    public void setEmpty(String msg) {
        cityRefresh.finishRefresh();
        cityLoadmask.setEmptyText(msg);
        cityLoadmask.setStatus(LoadingLayout.Empty);
        resetWeather();
    }

    @Override
    public void setNetError(String msg) {
        cityRefresh.finishRefresh();
        cityLoadmask.setNoNetworkText(msg);
        cityLoadmask.setStatus(LoadingLayout.No_Network);
        resetWeather();
    }

    /**
     * 高德地图定位监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // City and province come from the address data requested in initView; a fix without a
            // city takes the else branch and starts no search.
            cityName = aMapLocation.getCity();
            provinceName = aMapLocation.getProvince();
            if (StringUtils.isNotEmpty(cityName)) {
                location.setText(provinceName + cityName);
                // A new WeatherSearch and listener are created for each qualifying fix, so
                // repeated fixes each start their own search.
                mquery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
                mweathersearch = new WeatherSearch(getContext());
                mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                    @Override
                    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                                weatherlive = localWeatherLiveResult.getLiveResult();
                                currentTemperature.setText(weatherlive.getTemperature() + "°C");//实时温度
                                weatherUpdateTime.setText(DateUtils.detailDateTranslate(weatherlive.getReportTime()));//发布时间
                                weatherState.setText(weatherlive.getWeather());//天气现象（晴、阴等）
                                weatherWind.setText(weatherlive.getWindDirection() + "风");//风向
                                weatherWindPower.setText(weatherlive.getWindPower() + "级");//风级
                                weatherWaterPower.setText(weatherlive.getHumidity() + "%");//湿度
                                // Location stops only after a successful live result. Failures
                                // leave it running, so the next fix, about 2000 ms later, tries
                                // again.
                                mLocationClient.stopLocation();//停止定位
                            } else {
                                resetWeather();
                            }
                        } else {
                            Log.e("error_location", "code:" + rCode);
                            resetWeather();
                        }
                    }

                    @Override
                    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                    }
                });
                mweathersearch.setQuery(mquery);
                mweathersearch.searchWeatherAsyn(); //异步搜索天气
            } else {
                // Shows the failure toast at most once per fragment. isFirst is only read when a
                // fix arrives, after field initialization, so it starts true.
                if (isFirst) {
                    Toasty.normal(getContext(), "定位失败，当前网络信号较差，请尝试到空旷场地或打开GPS后重试", Toast.LENGTH_LONG).show();
                    isFirst = false;
                }
                Log.e("error_city", "定位出错");
            }
        }
    };
    private boolean isFirst = true;

    /**
     * 天气重置
     */
    private void resetWeather() {
        // Sets the six live-weather fields to dashes. The location text and the weatherWater and
        // weatherUpdate views keep their content.
        weatherWindPower.setText("---");//风力
        weatherWind.setText("---");//风向
        weatherWaterPower.setText("---");//湿度
        weatherUpdateTime.setText("---");//更新时间
        weatherState.setText("---");//天气
        currentTemperature.setText("---");//气温
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //把申请权限的回调交由MPermissionUtils处理
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result for request code 1 starts location; any other code shows the permission toast
        // and clears the weather panel.
        if (requestCode == 1) {
            mLocationClient.startLocation();
        } else {
            Toasty.normal(getContext(), "您没有授权定位权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
            resetWeather();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 隐藏时停止定位，显示时启动定位
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops location only if it is running, and showing starts it only if it is
        // stopped, so the client is never restarted while already active.
        if (hidden) {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stopLocation();//停止定位
            }
        } else {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.startLocation();//启动定位
            }
        }
    }

    /**
     * One row per menu group: a title and a nested four-column grid. setList stores the caller's
     * list without copying it, and getItem returns the position rather than the group.
     */
    class BodyAdapter extends BaseAdapter {
        List<CityBean.MenuItems> list;
        Context context;
        /**
         * These hold whatever the most recent getView built; each call creates a fresh
         * BodyItemAdapter for its row.
         */
        private List<CityBean.MenuItems.MenuItem> tlist;
        private BodyItemAdapter bodyItemAdapter;

        public List<CityBean.MenuItems> getList() {
            return list;
        }

        public void setList(List<CityBean.MenuItems> list) {
            this.list = list;
        }

        public BodyAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHodler vh;
            // Standard holder reuse: a recycled row keeps its title and grid references in the
            // tag, so each is looked up only when the row is first inflated.
            if (view == null) {
                vh = new ViewHodler();
                view = LayoutInflater.from(context).inflate(R.layout.item_city_two, null);
                vh.tv = (TextView) view.findViewById(R.id.title);
                vh.gv = (GridView) view.findViewById(R.id.gridview);
                view.setTag(vh);
            } else {
                vh = (ViewHodler) view.getTag();
            }
            if (list != null) {
                vh.tv.setVisibility(View.VISIBLE);
                vh.gv.setVisibility(View.VISIBLE);
                vh.tv.setText(list.get(position).getGroupName());
                tlist = list.get(position).getMenuItems();
                bodyItemAdapter = new BodyItemAdapter(context, tlist);
            } else {
                vh.tv.setVisibility(View.GONE);
                vh.gv.setVisibility(View.GONE);
            }
            vh.gv.setAdapter(bodyItemAdapter);
            // Each nested grid is sized for four columns, with 70 passed as its height value.
            ListViewUtils.calGridViewWidthAndHeigh(4, vh.gv, 70);
            // The listener captures the row position and reads the list only when a click happens,
            // then opens "adv" with that item's outside url and name.
            vh.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    Router.build("adv").with("url", list.get(position).getMenuItems().get(index).getItemOuturl()).with("title", list.get(position).getMenuItems().get(index).getItemName()).go(CityFragment.this);
                }
            });

            return view;
        }

        class ViewHodler {
            TextView tv;
            GridView gv;

        }
    }

    /**
     * Adapter for a nested grid, holding one group's items. It reuses the fragment's Glide options
     * and the same cell layout as the header grid.
     */
    class BodyItemAdapter extends BaseAdapter {
        Context context;
        List<CityBean.MenuItems.MenuItem> dataList;

        public List<CityBean.MenuItems.MenuItem> getDataList() {
            return dataList;
        }

        public void setDataList(List<CityBean.MenuItems.MenuItem> dataList) {
            this.dataList = dataList;
        }

        public BodyItemAdapter(Context context, List<CityBean.MenuItems.MenuItem> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the end; otherwise it returns the position itself,
            // as BodyAdapter does.
            return position >= getCount() ? null : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemViewHodler ivh;
            if (view == null) {
                ivh = new ItemViewHodler();
                view = LayoutInflater.from(context).inflate(R.layout.item_city_one, null);
                ivh.tv = (TextView) view.findViewById(R.id.title);
                ivh.iv = (ImageView) view.findViewById(R.id.icon);
                view.setTag(ivh);
            } else {
                ivh = (ItemViewHodler) view.getTag();
            }
            ivh.tv.setText(dataList.get(position).getItemName());
            Glide.with(context).load(dataList.get(position).getItemImg()).apply(options).into(ivh.iv);
            return view;
        }

        class ItemViewHodler {
            TextView tv;
            ImageView iv;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair page start and end in both analytics services under the same
        // page label, so each visit is counted as one page session.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "城事");
        MobclickAgent.onPageStart("城事");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "城事");
        MobclickAgent.onPageEnd("城事");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onDestroy() {
        // The client is null only if onActivityCreated never ran; destroying it frees the location
        // service before the fragment goes away.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
}
