/*
 * Builds the home screen: a toolbar whose logo, title position and background follow the app
 * configuration, plus a tab strip over a ViewPager of child fragments. newInstance stores the
 * configuration both in fields and in the argument Bundle, and initView reads it back from the
 * Bundle when the fields are empty. The tab content loads lazily: once the view exists and the
 * fragment has been made visible, lazyLoad asks the presenter to build the pages, and the
 * presenter calls back into setNavigation to attach the adapter and tabs. On each resume, if the
 * circle feature is on, it posts an encrypted request and shows or hides the new-message dot from
 * the reply and the login state.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleMessage;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.HomeThemeColorUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class HomeFragment2 extends BaseFragment implements HomeContract.HomeView {
    @BindView(R.id.home2tablayout)
    SlidingTabLayout home2tablayout;
    @BindView(R.id.home2_vp)
    HomeMainViewPager home2_vp;
    @BindView(R.id.home2_toolbar)
    RelativeLayout home2_toolbar;
    @BindView(R.id.home2_toobar_img)
    ImageView home2_toobar_img;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.circleMessage)
    ImageView circleMessage;
    @BindView(R.id.circleMessagePoint)
    ImageView circleMessagePoint;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    @BindView(R.id.home2_toobar_title)
    TextView home2_toobar_title;

    private HomeContract.HomeViewPresenter homeViewPresenter;
    private View view;
    private String homeStyle;
    private String appLogo;
    private String appTitleLogo;
    private List<AppConfigBean.ThreeMenus> threeMenus;
    /**
     * isCreated, isVisible and isloaded gate lazyLoad: the first two must both be true, and
     * isloaded stops the pages from being built a second time.
     */
    private boolean isCreated=false ;
    private boolean isVisible=false;
    private boolean isloaded=false;
    private boolean isHaveCircle;
    /**
     * Shared Glide options for the toolbar logo and the toolbar background, built in initView
     * before either load.
     */
    private RequestOptions options;

    public HomeFragment2() {
        // Required empty public constructor
    }

    /**
     * The menu list goes only into a field and not into the Bundle, so a fragment that the system
     * recreates with the empty constructor gets a null list, and the presenter then builds just
     * the single default tab.
     */
    public static HomeFragment2 newInstance(String homeStyle, String appLogo, String appTitleLogo, List<AppConfigBean.ThreeMenus> threeMenus, boolean isHaveCircle) {
        HomeFragment2 fragment = new HomeFragment2();
        Bundle args = new Bundle();
        args.putString("homeStyle", homeStyle);
        args.putString("appLogo", appLogo);
        args.putString("appTitleLogo", appTitleLogo);
        args.putBoolean("isHaveCircle", isHaveCircle);
        fragment.setArguments(args);
        fragment.setAppConfig(homeStyle,appLogo,appTitleLogo);
        fragment.setThreeMenus(threeMenus);
        fragment.setIsHaveCircle(isHaveCircle);
        return fragment;
    }

    private void setIsHaveCircle(boolean isHaveCircle) {
        this.isHaveCircle = isHaveCircle;
    }

    private void setThreeMenus(List<AppConfigBean.ThreeMenus> threeMenus) {
        this.threeMenus = threeMenus;
    }

    private void setAppConfig(String homeStyle, String appLogo, String appTitleLogo) {
        this.appTitleLogo=appTitleLogo;
        this.homeStyle=homeStyle;
        this.appLogo=appLogo;
    }

    /**
     * 可见时懒加载并记录进入页面，不可见时释放视频并记录离开
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility can arrive before or after onCreateView, so both call lazyLoad and whichever
        // runs second triggers the load; hiding the page releases every GSY video player.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible=true;
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "home");
        } else {
            GSYVideoPlayer.releaseAllVideos();
            ActionLogUtils.getInstance().onPause(getActivity(), "home");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same view without
        // binding views, creating a presenter or loading again.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_home_fragment2, null);
            ButterKnife.bind(this,view);
            homeViewPresenter=new HomePresenterImpl(this);
            initView();
            // isCreated is set before lazyLoad so that a page already marked visible loads here.
            isCreated=true;
            lazyLoad();
        }
       return view ;
    }

    private void initView() {
        // A null homeStyle means the fields were not set by newInstance, as after recreation, so
        // the values are restored from the arguments.
        if (homeStyle == null && getArguments() != null) {
            setAppConfig(getArguments().getString("homeStyle"), getArguments().getString("appLogo"), getArguments().getString("appTitleLogo"));
            setIsHaveCircle(getArguments().getBoolean("isHaveCircle"));
        }
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/FZXKJW_0.ttf");
        home2_toobar_title.setTypeface(typeFace);
        home2_toobar_title.setTextColor(HomeThemeColorUtil.getCheckColor());
        home2_toobar_title.setText(MyConfig.appName);
        // When the circle feature is off, the message button is hidden, and onResume skips its
        // request as well.
        if (!isHaveCircle)
            circleMessage.setVisibility(View.GONE);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.home_fragment_title_bg)
                .error(R.drawable.home_fragment_title_bg)
                .priority(Priority.HIGH);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlelayout.getLayoutParams();
        // Style "2" shows the logo and centres the title block, "3" shows the logo and keeps the
        // title in place, "4" hides the logo and centres the title, "5" hides the logo; any other
        // value changes nothing.
        switch (homeStyle){
            case "2":
                Glide.with(getActivity()).load(appLogo).apply(options).into(home2_toobar_img);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                break;
            case "3":
                Glide.with(getActivity()).load(appLogo).apply(options).into(home2_toobar_img);
                break;
            case "4":
                home2_toobar_img.setVisibility(View.GONE);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                break;
            case "5":
                home2_toobar_img.setVisibility(View.GONE);
                break;
        }
        titlelayout.setLayoutParams(lp);


        // The title image becomes the toolbar background instead of filling an ImageView; on
        // failure the error drawable from options is used as the background.
        Glide.with(getActivity()).load(appTitleLogo).apply(options).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        home2_toolbar.setBackground(errorDrawable);
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        home2_toolbar.setBackground(resource);
                    }

                });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterManager.router("search", getActivity());
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "search");
            }
        });
		circleMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RouterManager.intercepterRouter("circle_messages", null,-1, getActivity());
			}
		});
    }

    /**
     * Runs setConfig at most once per fragment instance, and only after the view is bound and the
     * presenter exists.
     */
    private void lazyLoad() {
        if (isCreated&&isVisible){
            if (!isloaded){
                isloaded=true;
                homeViewPresenter.setConfig(threeMenus);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the presenter's reference to this view so that no later setNavigation reaches a
        // destroyed fragment.
        homeViewPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 17-digit timestamp (year, month, day, hour, minute, second, millisecond) goes into
        // the URL and into code, which is the key for encrypting the body and for decoding the
        // reply in DeCodeGenericsCallback.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        final String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.circle.example/api?timestamp=" + time;
        if (isHaveCircle) {
            OkHttpUtils.postByte()
                    .url(url)
                    .content(DESedeUtil.encryptMode(code, "siteId=130&method=messageNotice&username=" + MyConfig.userName))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonCircleMessage>(new JsonGenericsSerializator(), code) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // getMessage can be null, so a literal is logged in its place.
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        }

                        @Override
                        public void onResponse(final JsonCircleMessage response, int id) {
                            // The dot changes only when the code is 200, the data is present and
                            // the login check answers; a logged-out user never sees it.
                            if (response.getCode() == 200) {
                                if (response.getData() != null) {
                                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                                                @Override
                                                public void login(boolean isLogin) {
                                                    if (isLogin) {
                                                        if (response.getData().isHasNew()) {
                                                            //有新消息
                                                            circleMessagePoint.setVisibility(View.VISIBLE);
                                                        } else {
                                                            //无新消息
                                                            circleMessagePoint.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        circleMessagePoint.setVisibility(View.GONE);
                                                    }
                                                }

                                                // A failed login check leaves the dot as it was.
                                                @Override
                                                public void error(String errorMsg) {

                                                }
                                            }
                                    );

                                } else {
                                    //没有数据
                                    Log.i("message", "do not have any new msg");
                                }

                            } else {
                                Log.e("error", "circle msg is empty or error");
                            }
                        }
                    });
        }
    }

    @Override
    public void setNavigation(ArrayList<Fragment> fragmentList, String[] names) {
        try {
        // mTabPadding is a private field of SlidingTabLayout set by reflection to 15dp in pixels;
        // if the lookup or the set fails, the exception is ignored and the default padding stays.
        Field f = home2tablayout.getClass().getDeclaredField("mTabPadding");
        f.setAccessible(true);
            f.set(home2tablayout, StringUtils.dip2px(getActivity(), 15));
        }catch(Exception e) {

        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        home2_vp.setAdapter(new Adaptermm(getChildFragmentManager(), fragmentList, names));
        home2tablayout.setViewPager(home2_vp);
        home2tablayout.setTextSelectColor(HomeThemeColorUtil.getCheckColor());
        home2tablayout.setTextUnselectColor(HomeThemeColorUtil.getTabNormalColor());
        // Tab 0 is bolded; the presenter always adds the default list page first, so index 0
        // exists.
        home2tablayout.getTitleView(0).getPaint().setFakeBoldText(true);
    }

    /**
     * Pages come from fragmentList and titles from names at the same index; the presenter builds
     * both with equal lengths.
     */
    class Adaptermm extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragmentList;
        private String names[];

        public Adaptermm(FragmentManager fm, ArrayList<Fragment> fragmentList, String[] names) {
            super(fm);
            this.fragmentList = fragmentList;
            this.names = names;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names[position];
        }
    }
}
