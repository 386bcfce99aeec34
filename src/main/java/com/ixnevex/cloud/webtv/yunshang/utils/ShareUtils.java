/*
 * Builds web-link shares for a news item through the social share library, and puts the link on
 * the system clipboard when the copy-link button is tapped. goShare and goSingleShare first call
 * getShareUrl, which fetches the share link from the config server. On success the link goes to
 * doShare, which opens a bottom share board, or to doSingleShare, which shares straight to one
 * named platform. Both choose a thumbnail the same way, falling back to the launcher icon, and
 * report back through a UMShareListener that shows toasts. The class is one eagerly built
 * instance, so its clipboard fields are shared by every caller.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShare;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.Toasty;

import okhttp3.Call;

public class ShareUtils {
    /**
     * Set only when the copy-link button is tapped and overwritten on each tap; nothing reads them
     * between calls.
     */
    private ClipboardManager cm;
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final ShareUtils share = new ShareUtils();
    private ClipData mClipData;

    private ShareUtils() {
    }

    public static ShareUtils getInstance() {
        return share;
    }

    /**
     * Opens a share board with QQ, WEIXIN and WEIXIN_CIRCLE plus a custom copy-link button, and
     * sends URL as a web card only after the user picks a platform. The listener is used only for
     * platform shares; the copy button reports through a toast alone.
     */
    public void doShare(final Activity context, final String URL, String title, String img, String description, final UMShareListener listener) {
        UMImage thumb;
        if (StringUtils.isEmpty(img)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            if (img.equals("http://webtv.portal-one.example/" + ChannelConfig.SITE_NAME + "/")) {
                thumb = new UMImage(context, R.mipmap.ic_launcher);
            } else {
                if (img.equals("http://webtv.media-two.example/" + ChannelConfig.SITE_NAME + "/")) {
                    thumb = new UMImage(context, R.mipmap.ic_launcher);
                } else {
                    if (img.equals("http://webtv1.media-two.example/" + ChannelConfig.SITE_NAME + "/")) {
                        thumb = new UMImage(context, R.mipmap.ic_launcher);
                    } else {
                        thumb = new UMImage(context, img);
                    }
                }
            }
        }
        final UMWeb web = new UMWeb(URL);

        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图

        // A blank description is replaced by a single space, so the card always receives non-empty
        // text.
        if (StringUtils.isEmpty(description)) {
            description = " ";
        }
        Log.i("@@description",description);
        web.setDescription(description);//描述

        // The board sits at the bottom with round icons, no page indicator and no cancel button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setIndicatorVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false);
        // addButton registers an entry that is not a platform, with keyword umeng_share_link; the
        // click callback receives a null SHARE_MEDIA for it.
        new ShareAction(context).setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("umeng_share_link", "umeng_share_link", "share_link", "share_link")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A null media means a custom button was tapped. Only the umeng_share_link
                        // keyword is handled; any other custom button does nothing.
                        if (share_media == null) {
                            if ("umeng_share_link".equals(snsPlatform.mKeyword)) {
                                // The clipboard gets the raw URL under the label share_link,
                                // replacing whatever was there before.
                                cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                mClipData = ClipData.newPlainText("share_link", URL);
                                cm.setPrimaryClip(mClipData);
                                Toast.makeText(context, "复制成功！", Toast.LENGTH_SHORT).show();
                            }
                        } else {//如果是平台图标；
                            // A second ShareAction does the actual send to the chosen platform,
                            // reusing the web card built above, which is why web is final.
                            new ShareAction(context).setPlatform(share_media).setCallback(listener).withMedia(web).share();
                        }
                    }
                }).open(config);
    }

    /**
     * Shares directly to one platform without a board. type must be exactly "QQ", "WeiXin" or
     * "Circle"; any other string does nothing and the listener is never called, and a null type
     * throws from the switch. The thumbnail follows the same rule as doShare.
     */
    public void doSingleShare(String type, final Activity context, final String URL, String title, String img, String description, final UMShareListener listener) {
        UMImage thumb;
        if (StringUtils.isEmpty(img)) {
            thumb = new UMImage(context, R.mipmap.ic_launcher);
        } else {
            if (img.equals("http://webtv.portal-one.example/" + ChannelConfig.SITE_NAME + "/")) {
                thumb = new UMImage(context, R.mipmap.ic_launcher);
            } else {
                if (img.equals("http://webtv.media-two.example/" + ChannelConfig.SITE_NAME + "/")) {
                    thumb = new UMImage(context, R.mipmap.ic_launcher);
                } else {
                    if (img.equals("http://webtv1.media-two.example/" + ChannelConfig.SITE_NAME + "/")) {
                        thumb = new UMImage(context, R.mipmap.ic_launcher);
                    } else {
                        thumb = new UMImage(context, img);
                    }
                }
            }
        }
        // URL is trimmed, so surrounding spaces in the link are dropped; a null URL throws here.
        final UMWeb web = new UMWeb(URL.trim());
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(StringUtils.isEmpty(description) ? " " : description);//描述
        switch (type) {
            case "QQ":
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .share();
                break;
            case "WeiXin"://微信
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .share();
                break;
            case "Circle"://微信朋友圈
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .share();
                break;
        }
    }

    /**
     * Same flow as the other doSingleShare, but takes a ready Bitmap as the thumbnail, with no
     * launcher-icon fallback.
     */
    public void doSingleShare(String type, final Activity context, final String URL, String title, Bitmap img, String description, final UMShareListener listener) {
        final UMWeb web = new UMWeb(URL.trim());
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context,img));  //缩略图
        web.setDescription(StringUtils.isEmpty(description) ? " " : description);//描述
        switch (type) {
            case "QQ":
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(listener)
                        .share();
                break;
            case "WeiXin"://微信
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(listener)
                        .share();
                break;
            case "Circle"://微信朋友圈
                new ShareAction(context)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(listener)
                        .share();
                break;
        }
    }

    /**
     * Asks the config server for the share link of a news item. The listener fires with (false,
     * null) on network error or a non-200 code. A body Gson parses to null would throw on getCode.
     */
    public void getShareUrl(String newsId, final int type, final ShareCallBack shareCallBack) {
        // The query carries a fixed siteId, the site name, the news id and the type as text. The
        // request is tagged with the app context, so OkHttpUtils can cancel it by that tag.
        OkHttpUtils.get()
                .url("http://conf.portal-one.example/App_Config/share/shareUrlNew")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("newsId", newsId)
                .addParams("type", type + "")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        shareCallBack.getUrlCallBack(false, null);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonShare bean = new Gson().fromJson(response, JsonShare.class);
                        // Only code 200 counts as success, and data is then passed on as the share
                        // link.
                        if (bean.getCode() == 200) {
                            shareCallBack.getUrlCallBack(true, bean.getData());
                        } else {
                            shareCallBack.getUrlCallBack(false, null);
                        }

                    }
                });
    }

    /**
     * Used by goShare and goSingleShare. jsonShare carries the link string and is null whenever
     * isSuccess is false.
     */
    interface ShareCallBack {
        void getUrlCallBack(boolean isSuccess, String jsonShare);
    }

    /**
     * Fetches the link, then opens the share board. context must be an Activity because it is cast
     * before doShare. A failed fetch shows a link-error toast and opens no board.
     */
    public void goShare(final String newsId, final int type, final String summary, final String title, final String img, final Context context) {
        getShareUrl(newsId, type, new ShareCallBack() {
            @Override
            public void getUrlCallBack(boolean isSuccess, String jsonShare) {
                if (isSuccess) {
                    String shareTitle;
                    // Types 10 and 11 get the app name appended: title "Flood update" becomes
                    // "Flood update-" followed by app_name. Other types keep the title unchanged.
                    if (type == 11 || type == 10) {
                        shareTitle = title + "-" + context.getResources().getString(R.string.app_name);
                    } else {
                        shareTitle = title;
                    }
                    doShare(((Activity) context),
                            jsonShare,
                            shareTitle,
                            img,
                            summary
                            , new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // Only a completed share is logged, with the original title
                                    // rather than shareTitle, and with the type as text.
                                    ActionLogUtils.getInstance().doShare(title, "" + type, newsId);
                                    Toasty.normal(context, "分享成功！").show();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Toasty.normal(context, "分享失败！").show();

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            });
                } else {
                    Toasty.normal(context, "当前分享链接异常！").show();
                }
            }
        });
    }


    /**
     * Like goShare, but shares straight to style, which must be one of doSingleShare's type
     * strings. The title is not extended and successful shares are not logged.
     */
    public void goSingleShare(final String style, final String newsId, final int type, final String summary, final String title, final String img, final Context context) {
        getShareUrl(newsId, type, new ShareCallBack() {
            @Override
            public void getUrlCallBack(boolean isSuccess, String jsonShare) {
                if (isSuccess) {
                    doSingleShare(style, ((Activity) context),
                            jsonShare,
                            title, img,
                            summary
                            , new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {

                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    Toasty.normal(context, "分享成功！").show();

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Toasty.normal(context, "分享失败！").show();


                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {

                                }
                            });
                } else {
                    Toasty.normal(context, "当前分享链接异常！").show();
                }
            }
        });
    }
}
