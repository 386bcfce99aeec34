/*
 * Builds the app's main tabbed screen from a stored AppConfigBean. onCreate styles the status bar
 * and asks HomePresenter for the configuration, which comes back through the HomeContract view
 * calls. initView turns each tab menu into a page of a NoScrollViewPager and an entry in the
 * bottom HomeTab, while setConfigError offers to relaunch the app or leave. Keyboard callbacks and
 * setTabbarVisibility switch the tab bar on and off. The back key must be pressed twice within 800
 * ms to finish, and exiting clears cached circle data and MyConfig.bean.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.ActivityListFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.ActivityTempFragment;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.city.CityFragment;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.ixnevex.cloud.webtv.yunshang.home.fragment2.HomeFragment2;
import com.ixnevex.cloud.webtv.yunshang.news.live.LiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.TeleTextFragment;
import com.ixnevex.cloud.webtv.yunshang.news.mixlive.MixLiveListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.titlenews.TitleNewsFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.government.GovernmentListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.special.SpecialListFragment;
import com.ixnevex.cloud.webtv.yunshang.news.union.town.TownListFragment;
import com.ixnevex.cloud.webtv.yunshang.scoop.ScoopHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.user.UserCenterFragment;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.UpdateAPK;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.CommonDialog;
import com.ixnevex.cloud.webtv.yunshang.view.NoScrollViewPager;
import com.ixnevex.cloud.webtv.yunshang.view.ltab.HomeTab;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
@Route("home")
public class HomeActivity extends BaseActivity implements HomeContract.HomeView, BaseActivity.InputListener {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabbar)
    HomeTab tabbar;
    @BindView(R.id.homelayout)
    LinearLayout homelayout;

    /**
     * Pages for the ViewPager, appended by initView in menu order; a menu of type 4 adds none.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomePresenter mPresenter;
    private HomePagerAdapter mAdapter;
    /**
     * Title, normal-icon and selected-icon values copied from each tab menu; the three arrays
     * share the menu list's indexes.
     */
    private String[] mTitles;
    private String[] mNormalIcons;
    private String[] mSeleIcons;
    /**
     * The same three arrays with empty-titled menus dropped; these are what the bottom tab bar
     * shows.
     */
    private String[] newTitles;
    private String[] newNormalIcons;
    private String[] newSeleIcons;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show it.
     */
    private long ii = 0;
    /**
     * Number of menus with an empty title, counted in initView and used to size the filtered tab
     * arrays.
     */
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // From API 23 the status bar is drawn transparent with dark icons; older devices get a
        // translucent bar instead.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.Transparent));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体的颜色为黑色
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //着色状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This call replaces the flags set above, keeping the light status bar and adding
            // layout-fullscreen so content is laid out beneath the bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Restores the stored isLoading flag, falling back to false when the key has never been
        // saved.
        MyConfig.isLoading = Hawk.get("isLoading", false);
        mPresenter = new HomePresenter(this);
        // The result comes back through initView or setConfigError; no tabs exist until then.
        mPresenter.getConfig();

    }

    /**
     * Hides the bottom tab bar; hideKeyboard is what makes it visible again.
     */
    public void setTabbarVisibility() {
        tabbar.setVisibility(View.GONE);
    }

    @Override
    public void initView(AppConfigBean bean) {
        // The activity itself is both the layout listener and the input listener; the input
        // listener is removed again in onDestroy.
        homelayout.addOnLayoutChangeListener(this);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        addInputListener(this);

        // Any exception while building the tabs, for example an empty or null menu list, skips the
        // rest of the setup and shows the restart dialog.
        try {
            List<AppConfigBean.tabMenus> list = bean.getTabMenus();
            // Marks the first menu as the initially selected tab; with no menus this throws and
            // lands in the catch block.
            list.get(0).setCheck(true);
            mTitles = new String[list.size()];
            mNormalIcons = new String[list.size()];
            mSeleIcons = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mTitles[i] = list.get(i).getMenuName();
                mNormalIcons[i] = list.get(i).getMenuIcon();
                mSeleIcons[i] = list.get(i).getMenuIconPre();

                // Each typeId picks the page for that menu; unknown types get a TestFragment
                // placeholder.
                switch (list.get(i).getTypeId()) {
                    case 1:       //app首页
                        // The home page is told whether any menu of type 17, the circle page,
                        // exists anywhere in the list.
                        boolean isHaveCircle = false;
                        for (AppConfigBean.tabMenus tabMenus : list
                                ) {
                            if (tabMenus.getTypeId() == 17) {
                                isHaveCircle = true;
                                break;
                            }
                        }
                        /**
                         * 适配
                         * 新版首页
                         */
                        if (TextUtils.isEmpty(bean.getHomeStyle()) || "1".equals(bean.getHomeStyle())) {
                            // An empty or "1" homeStyle uses HomeFragment; any other value goes to
                            // HomeFragment2 below, which also receives the style, logos and
                            // three-menu data.
                            fragmentList.add(HomeFragment.newInstance(isHaveCircle, bean.getAppTitleLogo()));
                            break;
                        } else {

                            fragmentList.add(HomeFragment2.newInstance(bean.getHomeStyle(), bean.getAppLogo(), bean.getAppTitleLogo(), bean.getThreeMenus(), isHaveCircle));
                            break;
                        }

                    case 3:      //城市广场
                        fragmentList.add(CityFragment.newInstance());
                        break;
                    // No page is added for this type.
                    case 4:     //TabBar
                        break;
                    case 5:      //个人中心
                        fragmentList.add(UserCenterFragment.newInstance());
                        break;
                    case 6:    //直播
                        fragmentList.add(LiveListFragment.newInstance(list.get(i).getMenuName()));
                        break;
                    case 7:   //文章
                        fragmentList.add(TitleNewsFragment.newInstance(list.get(i).getMenuName(), list.get(i).getUrl()));
                        break;
                    case 8:  //活动
                        fragmentList.add(ActivityListFragment.newInstance(list.get(i).getMenuName()));
                        break;
                    case 9:      //栏目新闻
                        fragmentList.add(TownListFragment.newInstance(list.get(i).getMenuName(), MyConfig.countrysideId));
                        break;
                    case 10:      //栏目新闻
                        fragmentList.add(GovernmentListFragment.newInstance(list.get(i).getMenuName(), MyConfig.affairsId));
                        break;
                    case 11:      //栏目新闻
                        fragmentList.add(SpecialListFragment.newInstance(list.get(i).getMenuName(), MyConfig.sectionId, true));
                        break;
                    case 12:      //图文直播
                        fragmentList.add(TeleTextFragment.newInstance(list.get(i).getMenuName()));
                        break;
                    case 13:      //爆料
                        // Below API 21 the scoop page is replaced by a TestFragment, so the page
                        // still takes its slot.
                        if (Build.VERSION.SDK_INT >= 21) {
                            fragmentList.add(ScoopHomeFragment.newInstance(list.get(i).getMenuName()));
                        } else {
                            fragmentList.add(new TestFragment());
                        }
                        break;
                    case 14:       //混合直播
                        // Types 14, 15 and 16 share MixLiveListFragment and differ only in the
                        // second argument: "" here, "2" for video and "1" for audio.
                        fragmentList.add(MixLiveListFragment.newInstance(list.get(i).getMenuName(), ""));
                        break;
                    case 15:       //视频
                        fragmentList.add(MixLiveListFragment.newInstance(list.get(i).getMenuName(), "2"));
                        break;
                    case 16:    //音频
                        fragmentList.add(MixLiveListFragment.newInstance(list.get(i).getMenuName(), "1"));
                        break;
                    case 17:    //圈子
                        // Same API 21 gate as the scoop page, with the same placeholder.
                        if (Build.VERSION.SDK_INT >= 21) {
                            fragmentList.add(CircleHomeFragment.newInstance(list.get(i).getMenuName()));
                        } else {
                            fragmentList.add(new TestFragment());
                        }
                        break;
                    case 18:     //营销
                        fragmentList.add(ActivityTempFragment.newInstance(true));
                        break;
                    default:
                        fragmentList.add(new TestFragment());
                        break;
                }
            }

            mAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setHasScrollAnim(false);
            viewPager.setAdapter(mAdapter);
            // A limit of size minus one keeps every page alive once created; with six pages the
            // limit is five, so switching tabs never destroys a page.
            int offscreen_num = fragmentList == null ? 0 : fragmentList.size() - 1;
            viewPager.setOffscreenPageLimit(offscreen_num);

            // 只保留有标题的菜单作为底部标签
            for (int i = 0; i < mTitles.length; i++) {
                // Empty titles are counted first so the filtered arrays can be sized exactly;
                // titles {"A", "", "B"} give index 1 and arrays of length 2.
                if (StringUtils.isEmpty(mTitles[i])) {
                    index += 1;
                }
            }
            newTitles = new String[list.size() - index];
            newNormalIcons = new String[list.size() - index];
            newSeleIcons = new String[list.size() - index];
            // This local shadows the field and serves as the write position in the filtered
            // arrays.
            int index = 0;
            for (int i = 0; i < mTitles.length; i++) {
                if (StringUtils.isNotEmpty(mTitles[i])) {
                    newTitles[index] = mTitles[i];
                    newNormalIcons[index] = mNormalIcons[i];
                    newSeleIcons[index] = mSeleIcons[i];
                    index += 1;
                }
            }
            tabbar.setSeleUrls(newSeleIcons);
            tabbar.setNormalUrls(newNormalIcons);
            // Padding and icon sizes are given in dp and converted to pixels for this screen.
            tabbar.setImgPaddint(StringUtils.dip2px(this, 2));
            tabbar.setSeleColor(HomeThemeColorUtil.getCheckColor());
            tabbar.setNormalColor(HomeThemeColorUtil.getNormalColor());
            tabbar.setDataText(newTitles);
            tabbar.setTextSize(12);
            tabbar.setImgSize(StringUtils.dip2px(this, 25), StringUtils.dip2px(this, 25));
            // Binds the bottom tabs to the pager that was given the fragment list above.
            tabbar.setupWithViewPager(viewPager);
        } catch (Exception e) {
            Log.e("error_tab", String.valueOf(e.getMessage()));
            // The dialog cannot be dismissed by back or an outside touch, so the user has to pick
            // a button.
            new CommonDialog.Builder(this).setCancelable(false).setCanceledOnTouchOutside(false)
                    .setTitle("警告", R.color.global_base).setMessage("界面配置信息出错,是否重启App?").setPositiveButton("重启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relaunches the app through its own launcher intent; CLEAR_TOP clears
                    // activities above an existing instance of the target.
                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }, R.color.global_base).setNegativeButton("退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, R.color.global_black_lv2).show();
        }

        // The update check runs even when the tab setup failed; version data it returns is kept in
        // MyConfig.bean, which a back-key exit clears.
        new UpdateAPK(this, false).setListener(new UpdateAPK.OnStateListener() {
            @Override
            public void onState(String msg) {
                Toasty.normal(HomeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getData(VersionBean.DataBean bean) {
                MyConfig.bean = bean;
            }
        }).checkUpdate();
    }

    @Override
    public void setConfigError() {
        // Also not dismissable: retry relaunches the app from its launcher intent, and exit
        // finishes this activity.
        new CommonDialog.Builder(this).setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitle("提示", R.color.global_black_lv1).setMessage("重新获取配置信息，否则将退出", R.color.global_gray_lv1).setPositiveButton("重新获取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        }, R.color.global_black_lv2).setNegativeButton("残忍退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.color.global_base).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long ii = System.currentTimeMillis();
                // If the video player leaves its full-window mode, that press is consumed and the
                // exit timer is not touched.
                if (GSYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                } else {
                    // Presses more than 800 ms apart only show the hint: a press at 10000 after
                    // one at 9000 shows it again, while one at 9500 after 9000 exits.
                    if (ii - this.ii > 800) {
                        this.ii = ii;
                        Toasty.normal(HomeActivity.this, "再按一次退出").show();
                        return true;
                    } else {
                        // Cached circle data and stored version info are cleared before finishing.
                        if (Hawk.contains("circle_local")) {
                            Hawk.delete("circle_local");
                        }
                        MyConfig.bean = null;
                        finish();
                    }
                }
                // After finish() the event still reaches super.onKeyDown.
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu and Umeng page timing start here under the name "首页"; onPause ends the same page
        // name, so the two must match.
        StatService.onResume(this);
        StatService.onPageStart(this, "首页");
        MobclickAgent.onPageStart("首页");//统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "首页");
        MobclickAgent.onPageEnd("首页");//统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void showkeyboard() {

    }

    @Override
    public void hideKeyboard() {
        // Restores the tab bar that setTabbarVisibility hides; showkeyboard leaves it unchanged.
        tabbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the input listener added in initView before the activity is torn down.
        removeInputListener(this);
        super.onDestroy();
    }
}
