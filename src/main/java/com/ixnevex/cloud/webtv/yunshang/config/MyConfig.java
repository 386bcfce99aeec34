/*
 * Process-wide configuration and session state. The hosts and display settings are filled from the
 * server's app configuration (MainPresenter.setConfig), the user fields by the login screens and
 * the start-up token check; until then they keep the defaults below.
 */
package com.ixnevex.cloud.webtv.yunshang.config;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VersionBean;

import java.util.ArrayList;
import java.util.List;

public class MyConfig {
    /** Key of the encrypted user API (login, register, password); the code keeps it hidden. */
    public static String codeKey = "CODE_KEY_PLACEHOLDER";

    // hosts, from the app configuration
    public static String cmsUrl;
    public static String HttpCodeUrl;
    public static String HttpUrl;
    public static String Ucenter;
    public static String BASE_IP;
    public static String IP;
    public static String SHARE_URL;
    public static String QUAN_ZI_DOWN;
    public static String QUAN_ZI_URL;

    // display settings, from the app configuration
    public static String appName;
    public static int appColor;
    public static String advUrl;
    public static String townId;
    public static String countrysideId;
    public static String affairsId;
    public static String specialId;
    public static String sectionId;
    public static String secondId;
    public static String sectionName;
    public static int bannerNum;
    public static int sectionBannerNum;
    /** Thresholds below which counts are not shown; 0 shows every count. */
    public static int commentNum;
    public static int minPlay;
    public static int minLike;
    /** News list styles by position; position 0, when present, sets the global styles. */
    public static List<NewsStyleBean> styleBeanList;
    public static boolean globalStyle;
    public static int globalCommon;
    public static int globalVideo;

    // the logged-in user
    public static String loginToken;
    public static String userName;
    public static String nickName;
    public static String headicon;
    public static String sex;
    public static String email;
    public static String phoneNum;

    // state shared between screens
    /** The newer version the update check found; null when there is none. */
    public static VersionBean.DataBean bean;
    /** True while an update download runs. */
    public static boolean isLoading;
    public static boolean isPraise;
    /** The circle user page's topics, in the order of its list. */
    public static List<CircleHomeBean> circleBean = new ArrayList<>();
    /** The text-live page's entries, in the order of its list. */
    public static List<TeleTextLiveBean> liveBeen;
}
