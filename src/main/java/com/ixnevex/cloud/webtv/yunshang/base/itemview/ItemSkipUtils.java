/*
 * Opens the detail screen that matches a clicked list item and, when the click comes from the home
 * screen, records one "flowScene" analytics event naming the scene that was opened. itemSkip
 * switches on the item's type string and calls Router.build(...).with(...).go(context) to reach a
 * named route, passing the ids and fields that route reads. For type "0" (pinned items) it hands
 * the item to itemTopSkip, which switches on the top style and logs on its own. Each method works
 * out a local isSaveLog flag and a toScene string, then logs once after the switch. The class
 * keeps no state between calls.
 */
package com.ixnevex.cloud.webtv.yunshang.base.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.chenenyu.router.Router;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;

import es.dmoral.toasty.Toasty;

/**
 * Eager singleton with a private constructor, so every caller shares the one instance returned by
 * getInstance(); it has no fields besides that instance.
 */
public class ItemSkipUtils {

    private final static ItemSkipUtils skip = new ItemSkipUtils();

    private ItemSkipUtils() {
    }

    public static ItemSkipUtils getInstance() {
        return skip;
    }

    /**
     * Routes a normal list item by its type. Types "14", "15", "16" and "18" open only on API 21
     * or higher and show a toast below that. Types "17" and any unlisted value open nothing.
     */
    public void itemSkip(GlobalNewsBean globalNewsBean, Context context) {
        // The context must be an Activity, because it is cast here; any other Context throws
        // ClassCastException before anything opens.
        String self = ((Activity) context).getLocalClassName();
        boolean isSaveLog = false;
        String toScene = "";
        // Analytics are recorded only when the calling activity's local class name contains
        // "HomeActivity". Clicks from other screens still open the target but log nothing.
        if (self.contains("HomeActivity")) {
            isSaveLog = true;
        }
        // A null type throws NullPointerException here, because Java's string switch calls
        // hashCode on its value.
        switch (globalNewsBean.getType()) {
            case "0":
                //置顶新闻
                itemTopSkip(globalNewsBean, context);
                // itemTopSkip already logs with its own top-news scene names, so the flag is
                // cleared here to keep the click from being logged twice.
                isSaveLog = false;
                break;
            case "1":
                //普通新闻
                Router.build("news_normal")
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                // toScene is the third argument of the analytics event. Ordinary and picture news
                // both report "news", while video news reports "newsDetail".
                toScene = "news";
                break;
            case "2":
                //组图新闻
                Router.build("news_picture")
                        .with("id", globalNewsBean.getNewsId())
                        .with("section", globalNewsBean.getCatalogId())
                        .go(context);
                toScene = "news";
                break;
            case "3":
                //视频新闻
                Router.build("news_video")
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                toScene = "newsDetail";
                break;
            case "4":
                //广告页
                Router.build("adv")
                        .with("id", globalNewsBean.getNewsId())
                        .with("title", globalNewsBean.getTitle())
                        .with("url", globalNewsBean.getUrl())
                        .go(context);
                toScene = "adv";
                break;
            case "5":
                //互动：Room活动
                int id = -1;
                // A news id that is not an integer, such as "abc", is logged and leaves id at -1.
                // The room route is still opened with roomId -1.
                try {
                    id = Integer.parseInt(globalNewsBean.getNewsId());
                } catch (Exception e) {
                    Log.e("error", e.getMessage() == null ? "null" : e.getMessage());

                }
                Router.build("room_act")
                        .with("roomId", id)
                        .go(context);
                toScene = "interactivelive";
                break;
            case "6":
                //互动：社区活动（生活圈）
                Router.build("goodlifedetail")
                        .with("newsId", globalNewsBean.getNewsId())
                        .go(context);
                toScene = "interactivelive";
                break;
            // Unlike the other types, the small-video route gets the whole bean instead of just
            // its id.
            case "7":
                //小视频
                Router.build("smallvideo_list")
                        .with("bean", globalNewsBean)
                        .go(context);
                toScene = "smallvideo";
                break;
            case "8":
                //习讲新闻
                Router.build("news_title")
                        .with("id", globalNewsBean.getNewsId())
                        .with("title", globalNewsBean.getTitle())
                        .with("url", globalNewsBean.getUrl())
                        .go(context);
                toScene = "newsDetail";
                break;
            // Only the exact live type "audio" opens the radio route. Any other value, including
            // null, opens the video route, because equals is called on the constant.
            case "9":
                //直播
                if ("audio".equals(globalNewsBean.getLivetype())) {
                    Router.build("live_radio")
                            .with("id", globalNewsBean.getNewsId())
                            .go(context);
                } else {
                    Router.build("live_video")
                            .with("id", globalNewsBean.getNewsId())
                            .go(context);
                }

                break;
            case "10":
                //精彩抓拍
                Router.build("news_catch")
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                toScene = "recommendNews";
                break;
            case "11":
                //节目库：镇街
                Router.build("detail_town")
                        .with("id", globalNewsBean.getCatalogId())
                        .with("title", globalNewsBean.getTitle())
                        .with("cover", globalNewsBean.getCover())
                        .go(context);
                toScene = "townDetail";
                break;
            case "12":
                //节目库：职能部门
                Router.build("detail_gov")
                        .with("id", globalNewsBean.getCatalogId())
                        .with("title", globalNewsBean.getTitle())
                        .with("cover", globalNewsBean.getCover())
                        .go(context);
                toScene = "govDetail";
                break;
            case "13":
                //专题
                Router.build("detail_special")
                        .with("id", globalNewsBean.getCatalogId())
                        .with("title", globalNewsBean.getTitle())
                        .with("cover", globalNewsBean.getCover())
                        .go(context);
                toScene = "speciaDetail";
                break;
            // The teletext screens are gated to API level 21 and up; on older systems only a toast
            // is shown.
            case "14":
                //图文直播
                if (Build.VERSION.SDK_INT >= 21) {
                    // Origin "6" marks a preview and always opens the detail screen, whatever the
                    // url holds.
                    if ("6".equals(globalNewsBean.getOrigin())) {
                        //预告
                        Router.build("teletext_detail")
                                .with("id", "" + globalNewsBean.getNewsId())
                                .go(context);
                    } else {
                        // For teletext items the url field is read as a flag: exactly "1" opens
                        // the video live screen, and anything else opens the detail screen.
                        if ("1".equals(globalNewsBean.getUrl())) {
                            //视频直播
                            Router.build("teletext_video")
                                    .with("id", "" + globalNewsBean.getNewsId())
                                    .go(context);
                        } else {
                            Router.build("teletext_detail")
                                    .with("id", "" + globalNewsBean.getNewsId())
                                    .go(context);
                        }

                    }
                    toScene = "teletextDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }

                break;
            case "15":
                //话题：圈子
                if (Build.VERSION.SDK_INT >= 21) {
                    Router.build("circle_detail")
                            .with("id", globalNewsBean.getNewsId())
                            .go(context);
                    toScene = "circleDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }

                break;
            case "16":
                //话题：大话题
                if (Build.VERSION.SDK_INT >= 21) {
                    Router.build("circle_topic")
                            .with("id", globalNewsBean.getNewsId())
                            .go(context);
                    toScene = "circleTopic";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }

                break;
            // Type "17" is matched but opens nothing.
            case "17":
                break;
            case "18":
                //爆料
                if (Build.VERSION.SDK_INT >= 21) {
                    // This case starts ScoopDetailActivity with an explicit Intent instead of
                    // going through the router. The id is sent as an int extra parsed from the
                    // news id string.
                    Intent intent = new Intent(context, ScoopDetailActivity.class);
                    intent.putExtra("id", Integer.parseInt(globalNewsBean.getNewsId()));
                    context.startActivity(intent);
                    toScene = "brokeDetail";
                } else {
                    Toasty.normal(context, "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
                break;
            // Type "100" marks a section header. It opens the news list for its catalog id and
            // title.
            case "100":
                Router.build("newslist")
                        .with("id", globalNewsBean.getCatalogId())
                        .with("title", globalNewsBean.getTitle())
                        .go(context);
                break;
            // Unknown types open nothing and clear the flag, so no event is sent.
            default:
                isSaveLog = false;
                break;
        }
        // At most one event per click, sent only after the target has been started.
        if (isSaveLog) {
            ActionLogUtils.getInstance().onEvent("flowScene", "home", toScene);
        }

    }

    /**
     * Routes a pinned item by its top style rather than its type. It uses the same home-screen
     * check and one-event rule as itemSkip. An unmatched or unlisted style opens nothing. The
     * context must again be an Activity.
     */
    public void itemTopSkip(GlobalNewsBean globalNewsBean, Context context) {
        //置顶新闻
        String self = ((Activity) context).getLocalClassName();
        boolean isSaveLog = false;
        String toScene = "";
        if (self.contains("HomeActivity")) {
            isSaveLog = true;
        }
        // A null top style throws NullPointerException, for the same string-switch reason as in
        // itemSkip.
        switch (globalNewsBean.getTopStyle()) {
            case "1":
                //普通新闻
                Router.build("news_normal")
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                toScene = "topNews";
                break;
            case "2":
                //组图新闻
                Router.build("news_picture")
                        .with("id", globalNewsBean.getNewsId())
                        .with("section", globalNewsBean.getCatalogId())
                        .go(context);
                toScene = "topNews";
                break;
            case "3":
                //视频新闻
                Router.build("news_video")
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                toScene = "topNews";
                break;
            case "4":
                //广告页
                Router.build("adv")
                        .with("id", globalNewsBean.getNewsId())
                        .with("title", globalNewsBean.getTitle())
                        .with("url", globalNewsBean.getUrl())
                        .go(context);
                // Ads, room activities, life-circle posts, small videos, votes and offline
                // activities clear the flag. Among pinned items, only the news-like styles ("1",
                // "2", "3", "8", "9", "10") are logged.
                isSaveLog = false;
                break;
            case "5":

                //活动：房间（直播间活动）
                int id = -1;
                try {
                    // As in itemSkip, a non-integer news id leaves the room id at -1 and the route
                    // is still opened.
                    id = Integer.parseInt(globalNewsBean.getNewsId());
                } catch (Exception e) {
                    Log.e("error", e.getMessage() == null ? "null" : e.getMessage());

                }
                Router.build("room_act")
                        .with("roomId", id)
                        .go(context);
                isSaveLog = false;
                break;
            case "6":
                //生活圈
                Router.build("goodlifedetail")
                        .with("newsId", globalNewsBean.getNewsId())
                        .go(context);
                isSaveLog = false;
                break;

            case "7":
                //短视频详情
                Router.build("detail_smallvideo")
                        .with("newsId", globalNewsBean.getNewsId())
                        .go(context);
                isSaveLog = false;
                break;
            case "8":
                //习讲新闻
                Router.build("news_title")
                        .with("id", globalNewsBean.getNewsId())
                        .with("title", globalNewsBean.getTitle())
                        .with("url", globalNewsBean.getUrl())
                        .go(context);
                toScene = "topNews";
                break;
            case "9":
                //直播
                Router.build("news_live")
                        .with("newsId", globalNewsBean.getNewsId())
                        .with("liveType", globalNewsBean.getLivetype())
                        .go(context);
                toScene = "topNews";
                break;
            case "10":
                //精彩抓拍
                Router.build("news_catch")
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                toScene = "topRecommendNews";
                break;
            // "type" is the item's own type. When this method is reached through itemSkip it is
            // "0".
            case "11":
                //活动：投票
                Router.build("activity_vote")
                        .with("title", globalNewsBean.getTitle())
                        .with("type", globalNewsBean.getType())
                        .with("cover", globalNewsBean.getCover())
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                isSaveLog = false;
                break;
            case "12":
                //活动：线下活动（展示型活动）
                Router.build("activity_offline")
                        .with("title", globalNewsBean.getTitle())
                        .with("type", globalNewsBean.getType())
                        .with("cover", globalNewsBean.getCover())
                        .with("id", globalNewsBean.getNewsId())
                        .go(context);
                isSaveLog = false;
                break;
        }
        if (isSaveLog) {
            ActionLogUtils.getInstance().onEvent("flowScene", "home", toScene);
        }
    }
}
