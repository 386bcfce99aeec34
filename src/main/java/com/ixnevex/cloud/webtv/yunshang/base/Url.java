/*
 * Holds every server endpoint the app calls as public static final strings. Most are built by
 * appending a path to one of two base prefixes, and the rest are full addresses on several other
 * hosts. Banner comments split them into groups: user, activity live, general, and video zone.
 * There are no methods and no mutable state, so callers read fields directly and no call order
 * applies. GET_MEDIA_LIST and GET_PROGRAM_LIST hold the same string, so editing one leaves the
 * other unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

/**
 * Only static constants, so it is never instantiated and callers write Url.NAME. Absolute
 * constants spell out their host in full: every ACTIVITY_ constant repeats one host, and the
 * live-news constants repeat another. Moving such a service means editing each of those constants;
 * a base prefix cannot do it.
 */
public class Url {
    /**
     * Ends with a slash, so each appended path starts without one, for example APP_BASE_URL +
     * "app/home". Most constants in this class derive from it. The concatenations are compile-time
     * constants, so javac folds them and inlines the results into reading classes, and changing
     * this value means recompiling those classes.
     */
    public static final String APP_BASE_URL = "http://conf.newsapp.example/App_Config/";
    /**
     * Also ends with a slash. In this class only five constants build on it: GET_COMMENT_LIST,
     * SEND_MESSAGE, GET_ROOM_BY_ID, ROOM_CLICK and GET_ORDER_INFO. Changing it moves only those
     * and leaves the APP_BASE_URL endpoints alone.
     */
    public static final String BASE_URL = "http://conf.newsapp.example/Live_Interactive/";
    //用户中心
    public static final String UCENTER_URL = "http://ucenter.newsapp.example/interface";
    //用户行为上报
    public static final String USER_ACTION_DATA_URL = "http://report.newsapp.example/";
    //获取首页头条大图/小图
    public static final String GET_HOME = APP_BASE_URL + "app/home";
    //今日要闻
    public static final String GET_UPTODATE_NEWS = APP_BASE_URL + "news/showNews";
    //全部新闻里面的详情广告
    public static final String GET_LIST_ADV = APP_BASE_URL + "adv/getListAdv";
    //推广位详情
    public static final String GET_DETAIL_ADV = APP_BASE_URL + "adv/getBanerAdv";
    //本地新闻
    public static final String GET_TOWN_TOP = APP_BASE_URL + "app/sectionsTop";
    /**
     * Part of the local news group with GET_TOWN_TOP above and GET_TOWN_LIST below. Like
     * GET_TOWN_TOP it sits under the app path segment, whereas the list endpoint uses the news
     * segment.
     */
    public static final String GET_TOWN_RECOMMEND = APP_BASE_URL + "app/town";
    /**
     * Uses the same news path segment as GET_UPTODATE_NEWS and GET_SEARCH_NEWS, so all three
     * resolve against APP_BASE_URL.
     */
    public static final String GET_TOWN_LIST = APP_BASE_URL + "news/subSection";
    //专题
    public static final String GET_SPECIAL = APP_BASE_URL + "app/topicNews";
    //搜索
    public static final String GET_SEARCH_NEWS = APP_BASE_URL + "news/search";
    //最新咨询
    public static final String GET_HOME_NEWS = APP_BASE_URL + "app/homeNews";
    //生活头条
    public static final String GET_LIFE_TOP = APP_BASE_URL + "app/lifeTop";
    //城市列表
    public static final String GET_CITY = APP_BASE_URL + "menuGroup/city";
    //城市下的生活新闻
    public static final String GET_LIFE_NEWS = APP_BASE_URL + "app/lifeNews";
    //获取全部新闻的league栏目
    public static final String GET_NEWS_SECTIONS = APP_BASE_URL + "app/allSections";
    //服务列表
    public static final String GET_MENU_LIST = APP_BASE_URL + "menuSec/getMenuSecList";
    //获取推荐广告
    public static final String GET_HOME_ADV = APP_BASE_URL + "adv/getHomeAdv";
    /*******************************************      用户模块        ***********************************************/
    //发送验证码
    public static final String GET_USER_GETCODE = APP_BASE_URL + "user/newGetCaptcha";
    //用户注册
    public static final String GET_USER_REGISTER = APP_BASE_URL + "user/newMobileRegister";
    //编辑资料
    public static final String GET_CHANGE_INFO = APP_BASE_URL + "user/editUserInfo";
    //用户验证码登录
    public static final String CODE_USER_LOGIN = APP_BASE_URL + "user/newCaptchaLogin";
    //普通用户登录
    public static final String NORMAL_USER_LOGIN = APP_BASE_URL + "user/newLogin";
    //用户头像处理
    public static final String GET_HEAD_ICON = APP_BASE_URL + "user/uploadHead";
    //修改密码
    public static final String GET_MODIFY_PWD = APP_BASE_URL + "user/newChangePassword";
    //比较token值是否相同
    public static final String GET_COMPARE_TOKEN = APP_BASE_URL + "user/decodeUserInfo";
    //获取用户的信息
    public static final String GET_USER_INFO = APP_BASE_URL + "user/getUserInfo";
    //判断新手机号是否已存在
    public static final String GET_USER_CODEFIRST = APP_BASE_URL + "user/userExist";
    //提交用户推广码
    public static final String GET_USER_INVITECODE = APP_BASE_URL + "user/submitInviteCode";
    //用户服务协议
    public static final String AGREEMENT_URL = "http://testlivenewsapi.newsapp.example/agreeIndex.html";
    //频道的下级列表
    public static final String GET_MEDIA_LIST = "http://livenewsapi.newsapp.example/media/list";
    //直播列表
    public static final String GET_LIVES_LIST = APP_BASE_URL + "live/list";
    //频道详情
    public static final String GET_PROGRAM_DETAIL = "http://livenewsapi.newsapp.example/media/details";
    //点赞
    public static final String GET_PROGRAM_CLICK = "http://livenewsapi.newsapp.example/media/click";
    //应用配置
    public static final String GET_APP_CONFIG = APP_BASE_URL + "appConfig/getAppCinfig";
    /**
     * A second config endpoint beside GET_APP_CONFIG, differing only in the last path segment.
     * Both stay as separate constants, so a caller chooses one by name, and renaming either breaks
     * only the callers that use it.
     */
    public static final String GET_APP_CONFIG_NEW = APP_BASE_URL + "appConfig/getAppConfigNew";
    //增加非当日点击量
    public static final String GET_NEWS_DETAIL_COUNT = APP_BASE_URL + "news/NewsCount";
    //获取评论列表数据
    public static final String GET_COMMENT_LIST = BASE_URL + "comment/getComment";
    //获取新闻的全部评论
    public static final String GET_ALL_COMMENTS = APP_BASE_URL + "news/comments";
    //获取视频评论列表数据
    public static final String GET_COMMENT = "http://recnews.newsapp.example/NewsControl/comment/list";
    //发送评论
    public static final String SEND_MESSAGE = BASE_URL + "comment/addCom";
    //发布视频评论
    public static final String SEND_COMMENT = "http://recnews.newsapp.example/NewsControl/comment/addCom";
    //获取广告数据
    public static final String GET_ADV = APP_BASE_URL + "news/newsAdv";
    //获取视频新闻推荐数据
    public static final String GET_RECOMMEND_VIDEO = "http://recnews.newsapp.example/NewsControl/recommendNews/newNews";
    //最新新闻列表任意栏目
    public static final String GET_GENERAL_NEWS_DETAIL = APP_BASE_URL + "news/commonNews";
    //获取新闻或者视频的点击量和点赞量以及关注数
    public static final String GET_NEWS_COLLECTION = APP_BASE_URL + "app/CollectNews";
    //点赞和点击等等
    public static final String GET_ADV_COUNT = APP_BASE_URL + "news/AdvCount";
    //详情广告点击
    public static final String GET_NEWADV_COUNT = APP_BASE_URL + "adv/advClick";
    //获取生活详情的广告数据
    public static final String GET_LIFE_DETAILS = APP_BASE_URL + "news/shopNewsDetail";
    //图文详情
    public static final String GET_PHOTO_NEWS_DETAIL = APP_BASE_URL + "news/imageNews";
    //获取视频点播ID
    public static final String GET_PROGRAM_PLAYPATH = "http://livenewsapi.newsapp.example/media/playback";
    //获取新闻视频新闻详情里面的推荐
    public static final String GET_VIDEO_COMMENT_DETAIL = "http://recnews.newsapp.example/NewsControl/recommendNews/newsDetailAndCom";
    //获取videoH5分享的URL
    public static final String GET_NEW_SHARE_URL = APP_BASE_URL + "share/shareUrlNew";
    //点赞最多的新闻
    public static final String GET_CATCH_NEWS = "http://recnews.newsapp.example/NewsControl/recommendNews/newsDetail";
    //最多点赞新闻的点击量
    public static final String GET_CATCH_NEWS_COUNT = "http://recnews.newsapp.example/NewsControl/recommendNews/onClick";
    //采编新闻的列表数据
    public static final String GET_GATHER_NEWS = APP_BASE_URL + "app/polNews";
    //节目列表
    public static final String GET_PROGRAM_LIST = "http://livenewsapi.newsapp.example/media/list";
    //获取图文直播的列表数据
    public static final String GET_TELETEXT_LIST = "http://livenewsapi.newsapp.example/scene/list";
    //获取图文直播的内容列表
    public static final String GET_TELETEXT_CONTENT = "http://livenewsapi.newsapp.example/content/list";
    //图文直播的点击量
    public static final String GET_TELETEXT_SCAN = "http://livenewsapi.newsapp.example/scene/click";
    //获取图文直播的点赞
    public static final String GET_TELETEXT_PRAISE = "http://livenewsapi.newsapp.example/scene/like";
    //添加关注
    public static final String GET_TELETEXT_FOLLOW = "http://livenewsapi.newsapp.example/attention/remind";
    //图文直播详情
    public static final String GET_TELETEXT_DETAIL = "http://livenewsapi.newsapp.example/scene/detail";
    //取消关注
    public static final String GET_TELETEXT_UNFOLLOW = "http://livenewsapi.newsapp.example/attention/cancelRemind";
    //获取微直播的播放
    public static final String GET_QCY_LIST = "http://livenewsapi.newsapp.example/media/qcyList";

    /*****************************************      活动直播      ****************************************/
    //获取活动直播的token
    public static final String ACTIVITY_TOKEN = "http://testactapi.newsapp.example/media/token";
    //报名接口
    public static final String ACTIVITY_SIGN = "http://testactapi.newsapp.example/player/joinAct";
    //根据用户id和活动id判断用户有没有报名
    public static final String ACTIVITY_IS_SIGN = "http://testactapi.newsapp.example/player/isSign";
    //获取所有的活动列表
    public static final String ACTIVITY_LIST = "http://testactapi.newsapp.example/act/listBySite";
    //获取投票的列表
    public static final String ACTIVITY_PLAYER_LIST = "http://testactapi.newsapp.example/player/listByVote";
    //获取选手的详情
    public static final String ACTIVITY_PLAYER_DETAIL = "http://testactapi.newsapp.example/player/details";
    //给选手投票
    public static final String ACTIVITY_VOTE = "http://testactapi.newsapp.example/vote/add";
    //获取活动的详情
    public static final String ACTIVITY_DETAILS = "http://testactapi.newsapp.example/act/actDetails";
    //根据活动id分页 获取活动下的评论列表
    public static final String ACTIVITY_COMMENT_LIST = "http://testactapi.newsapp.example/comment/listByAct";
    //发布活动的评论
    public static final String ACTIVITY_ADD_COMMENT = "http://testactapi.newsapp.example/comment/add";
    //活动直播预览量
    public static final String ACTIVITY_VIEW = "http://testactapi.newsapp.example/act/playerView";
    //普通活动点赞
    public static final String ACTIVITY_CLICK = "http://testactapi.newsapp.example/act/click";

    /*****************************************     通用     *********************************************/
    //获取会议房间列表
    public static final String GET_MEETING_ROOM_LIST = "http://livenewsapi.newsapp.example/metting/list";
    //创建会议
    public static final String GET_MEETING_ADD = "http://livenewsapi.newsapp.example/metting/add";
    //获取会议状态
    public static final String GET_MEETTING_ROOM = "http://livenewsapi.newsapp.example/metting/street";
    //通过房间号获取房间信息
    public static final String GET_ROOM_BY_ID = BASE_URL + "room/getRoom";
    //房间点击
    public static final String ROOM_CLICK = BASE_URL + "room/click";
    //获取支付宝信息
    public static final String GET_ORDER_INFO = BASE_URL + "alipay/orderInfo";
    //获取所有爆料列表
    public static final String GET_SCOOP = "http://livenewsapi.newsapp.example/plate/list";
    /**
     * Shares the comment above with GET_SCOOP, but GET_SCOOP targets the plate path while this one
     * targets broke. The broke path is shared with ADD_SCOOP, GET_MY_SCOOP, GET_SCOOP_DETAIL and
     * GET_MY_ATTENTION, so a host change for broke touches all five.
     */
    public static final String GET_SCOOP_LIST = "http://livenewsapi.newsapp.example/broke/list";
    //添加爆料
    public static final String ADD_SCOOP = "http://livenewsapi.newsapp.example/broke/add";
    //查看我的爆料
    public static final String GET_MY_SCOOP = "http://livenewsapi.newsapp.example/broke/userList";
    //获取爆料详情
    public static final String GET_SCOOP_DETAIL = "http://livenewsapi.newsapp.example/broke/detail";
    //根据栏目ID获取关注列表
    public static final String GET_ATTENTION = "http://livenewsapi.newsapp.example/attention/sceneList";
    //添加关注
    public static final String ADD_ATTENTION = "http://livenewsapi.newsapp.example/attention/add";
    //取消关注
    public static final String CANCEL_ATTENTION = "http://livenewsapi.newsapp.example/attention/unSubscribe";
    //查看我的关注
    public static final String GET_MY_ATTENTION = "http://livenewsapi.newsapp.example/broke/attentionList";
    /*****************************************      视频专区    *******************************************/
    //小视频顶部
    public static final String GET_SMALL_VIDEO_LIST = "http://recnews.newsapp.example/NewsControl/recommendNews/randomBySection";
    //小视频精彩推荐
    public static final String GET_SMALL_VIDEO_OTHER = "http://recnews.newsapp.example/NewsControl/recommendNews/listBySection";
}
