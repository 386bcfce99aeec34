/*
 * String values that name user actions and screens in behaviour-log entries, grouped by feature
 * area (CMS, media, reporting, circles, good life). The logging code uses SHARE for share events
 * and VISITPAGE for timed page visits. Several constant names differ from their values, so look up
 * the value itself when matching log data.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.action;

public class ActionConstant {
    public final static String HOME = "home";
    public final static String SECTIONS = "sections";
    public final static String NEWS = "news";
    public final static String INFORMATION = "information";
    public final static String ADV = "adv";
    public final static String REGISTER = "register";
    public final static String PHONELOGIN = "phoneLogin";
    public final static String ACCOUNTLOGIN = "accountLogin";
    public final static String MIXLIVE = "mixLive";
    public final static String LIVELIST = "liveList";
    /**
     * The name LIVE maps to the value "interactivelive", not "live".
     */
    public final static String LIVE = "interactivelive";
    public final static String FIRSTSTART = "firstStart";
    public final static String COLLECT = "collect";
    public final static String UPDATE = "update";
    public final static String SEARCH = "search";
    /**
     * Kept as spelled; the value is "speciaDetail".
     */
    public final static String SPECIADETAIL = "speciaDetail";
    public final static String TOWNDETAIL = "townDetail";
    public final static String GOVDETAIL = "govDetail";
    public final static String SETTING = "setting";
    /**
     * The name is USERINFO, but the value is "editUserInfo".
     */
    public final static String USERINFO = "editUserInfo";
    public final static String STARTUP = "startUp";
    public final static String USERCENTER = "userCenter";
    public final static String NOUPDATE = "noUpdate";
    public final static String NEWSDETAIL = "newsDetail";
    public final static String SHARE = "share";
    public final static String RECOMMENDNEWS = "recommendNews";
    public final static String TOPRECOMMENDNEWS = "topRecommendNews";
    public final static String TOPNEWS = "topNews";
    public final static String VISITPAGE = "visitPage";
    public final static String SHAREQRCODE = "shareQRcode";
    public final static String FLOWSCENE = "flowScene";
    //cms新增Action
    public final static String TELETEXTLIST = "teletextList";
    public final static String TELETEXTDETAIL = "teletextDetail";
    //融媒体
    public final static String CIRCLEDETAIL = "circleDetail";
    public final static String SMALLVIDEO = "smallvideo";
    //爆料
    public final static String BROKENEWS = "brokeHome";
    public final static String ADDSCOOP = "brokeAdd";
    public final static String SCOOPDETAIL = "brokeDetail";
    public final static String SCOOPMINE = "brokeMine";
    public final static String SCOOPATTENTION = "brokeMyConcern";
    //圈子
    public final static String CIRCLEHOME = "circleHome";
    public final static String CIRCLEOTHERUSER = "circleOtherUser";
    public final static String CIRCLETOPIC = "circleTopic";
    public final static String CIRCLEADD = "circleAdd";
    public final static String CIRCLEUSER = "circleUser";
    /**
     * Belongs to the circle group: the value is "circleFans", not a name with a friend prefix.
     */
    public final static String FRIENDFANS = "circleFans";
    //好生活
    public final static String GOODLIFE="goodLife";
    public final static String GOODLIFEDETAIL="goodLifeDetail";
}
