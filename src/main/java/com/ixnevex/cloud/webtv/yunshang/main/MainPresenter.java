/*
 * Turns the server's app configuration and the saved login token into MyConfig's static fields,
 * with Hawk as the local cache between launches. MainModel is given this presenter and issues the
 * requests behind getConfig and compareToken. setConfig and configHttpError are the handlers for
 * the config result, and compareSuccess and compareError for the token check. Each path ends
 * either by calling back into MainActivity (successConfig or regainConfig) or by posting a
 * LoginMessage on the bus. Everything that later reads MyConfig depends on setConfig having run
 * first.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsStyleBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter implements MainContract.MainPresenter {
    private MainActivity mView;
    private MainModel mModel;

    public MainPresenter(MainActivity mainActivity) {
        this.mView = mainActivity;
        mModel = new MainModel(this);
    }

    /**
     * 向服务端请求配置信息Http请求出现异常的情况下，沿用以前的配置
     */
    @Override
    public void configHttpError() {
        // A previously cached config is reused so the app still gets its addresses. Only when
        // nothing was ever cached does the view ask again.
        if (Hawk.contains("config")) {
            AppConfigBean appConfigBean = Hawk.get("config");
            setConfig(appConfigBean);
        } else {
            mView.regainConfig();
        }
    }

    /**
     * Order matters here. The style and district parsing runs first. The derived URLs at the end
     * are built only after cmsUrl, BASE_IP, SITE_NAME, HttpUrl and QUAN_ZI_DOWN are taken from
     * this bean, so moving a derived line above its source would build it from the previous value.
     * Example: with actShareUrl "a" and tagName "b", IP becomes "a/b/" and SHARE_URL becomes
     * "a/b/activity/sharehtml/".
     */
    @Override
    public void setConfig(AppConfigBean appConfigBean) {
        // 解析特定属性的样式 目前只解析新闻的 解析推荐为通用型样式  0表示通用样式
        analysisStyle(appConfigBean.getNewsStyle());
        // 县区索引
        MyConfig.townId = appConfigBean.getRuralSection();
        // 根据所属县区ID 划分指定的Tab ID
        analysisId(MyConfig.townId);
        // 栏目ID
        MyConfig.sectionId = appConfigBean.getSections();
        // Banner个数
        MyConfig.sectionBannerNum = appConfigBean.getSectionBannerNum();
        // App色调
        MyConfig.appColor = appConfigBean.getAppColor();
        // 最小评论数
        MyConfig.commentNum = appConfigBean.getMinComment();
        // 普通栏目页banner个数
        MyConfig.bannerNum = appConfigBean.getBannerNum();
        // App名称
        MyConfig.appName = appConfigBean.getAppName();
        // 广告屏
        MyConfig.advUrl = appConfigBean.getAdvUrl();
        // 二级栏目ID
        MyConfig.secondId = appConfigBean.getSectionId();
        //最小点赞数
        MyConfig.minLike = appConfigBean.getMinLike();
        // 最小播放数
        MyConfig.minPlay = appConfigBean.getMinPlay();
        // 栏目名称
        MyConfig.sectionName = appConfigBean.getSectionName();
        // CMS地址
        MyConfig.cmsUrl = appConfigBean.getCmsUrl();
        // 用户中心地址
        MyConfig.HttpUrl = appConfigBean.getUserUrl();
        // 站点名称
        ChannelConfig.SITE_NAME = appConfigBean.getTagName();
        // 圈子交互地址头
        MyConfig.QUAN_ZI_DOWN = appConfigBean.getCircelUrl();
        //分享地址修改
        MyConfig.BASE_IP = appConfigBean.getActShareUrl();

        // 数据请求地址串 URL
        MyConfig.HttpCodeUrl = MyConfig.cmsUrl;
        // 互动请求地址 URL
        MyConfig.IP = MyConfig.BASE_IP + "/" + ChannelConfig.SITE_NAME + "/";
        // 分享地址 URL
        MyConfig.SHARE_URL = MyConfig.IP + "activity/sharehtml/";
        // 用户中心地址 URL
        MyConfig.Ucenter = MyConfig.HttpUrl + "/TeleTextInterface";
        // 圈子请求 Url
        MyConfig.QUAN_ZI_URL = MyConfig.QUAN_ZI_DOWN + "/plugin.php?id=sobeyapp:api";

        // The view is told only after every MyConfig field and derived URL is set.
        mView.successConfig(appConfigBean);
    }

    @Override
    public void getConfig() {
        // Only delegates; the request itself is made by MainModel.
        mModel.getConfig();
    }


    @Override
    public void compareToken() {
        // With no saved token nothing is sent, so no login check happens from here.
        if (Hawk.contains("token")) {
            // The cached token becomes the session token before the server answers, so it is
            // already in MyConfig while the check is pending.
            MyConfig.loginToken = Hawk.get("token");
            mModel.compareToken(MyConfig.loginToken);
        }
    }

    @Override
    public void compareSuccess(TokenBean tokenBean) {
        // LoginMessage(true) is posted even when no "login" profile is cached; the profile only
        // refills MyConfig when present.
        if (Hawk.contains("login")) {
            UserInfoBean login = Hawk.get("login");
            if (StringUtils.isEmpty(login.getNickName())) {
                // Without a nickname, the username is shown with its fourth to seventh characters
                // masked when it has at least seven. For example, "abcdefghij" becomes "abc****hij".
                MyConfig.nickName = StringUtils.encodeUserName(login.getUsername());
            } else {
                MyConfig.nickName = login.getNickName();
            }
            MyConfig.userName = login.getUsername();
            MyConfig.headicon = login.getLogo();
            if (StringUtils.isEmpty(login.getSex())) {
                MyConfig.sex = "C";
            } else {
                MyConfig.sex = login.getSex();
            }
            MyConfig.email = login.getEmail();
            MyConfig.phoneNum = login.getTelphone();
        }
        BusFactory.getBus().post(new Event.LoginMessage(true));
    }

    @Override
    public void compareError() {
        // Both cached entries and the in-memory identity are cleared, so the next launch has no
        // token to compare. Listeners are then told the user is logged out.
        if (Hawk.contains("token")) {
            Hawk.delete("token");
        }
        if (Hawk.contains("login")) {
            Hawk.delete("login");
        }
        MyConfig.nickName = "";
        MyConfig.loginToken = "";
        MyConfig.userName = "";
        BusFactory.getBus().post(new Event.LoginMessage(false));
    }

    /**
     * 根据服务端配置的县区索引,将频道对号入座
     *
     * @param str 配置的具体索引
     */
    private void analysisId(String str) {
        // The limit 3 gives at most three parts, so the last part keeps any further commas. For
        // example, "1,2,3,4" sets countrysideId "1", affairsId "2" and specialId "3,4". With fewer
        // parts, the later IDs keep whatever value they had before.
        if (StringUtils.isNotEmpty(str)) {
            String[] sourceStrArray = str.split(",", 3);
            for (int i = 0; i < sourceStrArray.length; i++) {
                if (i == 0) {
                    MyConfig.countrysideId = sourceStrArray[i];
                } else if (i == 1) {
                    MyConfig.affairsId = sourceStrArray[i];
                } else if (i == 2) {
                    MyConfig.specialId = sourceStrArray[i];
                }
            }
        } else {
            // Empty input only logs; all three IDs are left unchanged.
            Log.e("@@@乡镇,政务,专题ID", "null！");
        }
    }

    /**
     * 解析不同页面的样式配置，位置0表示通用样式
     *
     * @param str 样式字
     */
    private void analysisStyle(String str) {
        // The list is replaced on every call, so a failed parse leaves it empty unless the cache
        // below refills it.
        MyConfig.styleBeanList = new ArrayList<>();
        if (StringUtils.isNotEmpty(str)) {
            try {
                // The format is positions, then "&", then one pair per position, with pairs
                // separated by "#". For example, "0,3&1,2#4,5" builds beans from (0, 1, 2) and (3,
                // 4, 5). A string without "&" makes indexOf return -1, substring throws, and
                // control goes to the cache fallback.
                String posStr = str.substring(0, str.indexOf("&"));
                String styleStr = str.substring(str.indexOf("&") + 1);
                String[] posAry = posStr.split(",");
                for (int i = 0; i < posAry.length; i++) {
                    // This method never sets globalStyle back to false, so once position 0 is seen
                    // it stays true.
                    if ("0".equalsIgnoreCase(posAry[i])) {
                        MyConfig.globalStyle = true;
                    }
                }
                String[] styleAry = styleStr.split("#");
                // The loop runs over positions, not style groups. Fewer "#" groups than positions
                // throws into the catch, while extra groups are ignored.
                for (int i = 0; i < posAry.length; i++) {
                    String[] newStyle = styleAry[i].split(",");
                    NewsStyleBean newsStyleBean = new NewsStyleBean(Integer.parseInt(posAry[i]),
                            Integer.parseInt(newStyle[0]), Integer.parseInt(newStyle[1]));
                    MyConfig.styleBeanList.add(newsStyleBean);
                }
                // 每次最新解析的存到缓存
                Hawk.put("style", MyConfig.styleBeanList);
            } catch (Exception e) {
                // 异常后读本地 缓存
                if (Hawk.contains("style")) {
                    // Any parse error, including a NumberFormatException, restores the last list
                    // that parsed successfully.
                    MyConfig.styleBeanList = Hawk.get("style");
                }
                Log.e("@@样式解析error", e.getMessage() == null ? "null" : e.getMessage());
            }
        } else {
            // 没有样式配置时读本地 缓存
            if (Hawk.contains("style")) {
                MyConfig.styleBeanList = Hawk.get("style");
            }
        }
        // The global common and video styles come from the bean at position 0, and if several have
        // position 0 the last one wins. Without a global style, both are 0.
        if (MyConfig.globalStyle) {
            for (int i = 0; i < MyConfig.styleBeanList.size(); i++) {
                if (MyConfig.styleBeanList.get(i).getPosition() == 0) {
                    MyConfig.globalCommon = MyConfig.styleBeanList.get(i).getCommonStyle();
                    MyConfig.globalVideo = MyConfig.styleBeanList.get(i).getVideoStyle();
                }
            }
        } else {
            MyConfig.globalCommon = 0;
            MyConfig.globalVideo = 0;
        }
    }
}
