/*
 * Sends the signed-in user's like, unlike and delete-post requests for circle items and reports
 * the outcomes to ItemViewPresenter. Each method builds a millisecond timestamp, puts it in the
 * URL, derives the encryption key from it, encrypts a parameter string with DESedeUtil and posts
 * it through OkHttpUtils. The reply is parsed into a BaseBean by a callback that is handed the
 * same key. Only code 200 is passed on as success, and results arrive asynchronously, so callers
 * learn of them only through the presenter callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.itemview;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ItemViewModel implements ItemViewContract.ItemModel {
    /**
     * Receives every result, because replies come back later on the callbacks and this presenter
     * is the only route back to the view.
     */
    private ItemViewPresenter mPresenter;

    public ItemViewModel(ItemViewPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Likes a topic; the bean is not sent to the server and is only carried through to
     * doLoveSuccess so the caller can update that item.
     */
    @Override
    public void doLove(String topicId, final CircleHomeBean bean) {
        // The pattern yields 17 digits (year, month, day, hour, minute, second, milliseconds) that
        // go into both the key and the URL; a new formatter is made per call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        // The request body is encrypted with a key derived from the timestamp
        final String key = "KEY_PREFIX" + date + "KEY_SUFFIX";
        String url = "http://api.example/api?timestamp=" + date;
        // Parameters are joined as name=value pairs and the whole string is encrypted; the user
        // name is read from the static MyConfig.userName at call time.
        String json = "siteId=130&method=loveTopic&username=" + MyConfig.userName + "&topicId=" + topicId;
        // The context tag groups this request with others in OkHttpUtils, and the callback is
        // given this request's key for handling its reply.
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, json))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged and doLoveSuccess is not called, so the item
                        // stays as it was.
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Any code other than 200 counts as a refusal and is logged together with
                        // the server message.
                        if (response.getCode() == 200) {
                            mPresenter.doLoveSuccess(bean);
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as doLove with method cancleLove, reporting through undoLoveSuccess.
     */
    @Override
    public void undoLove(String topicId, final CircleHomeBean bean) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        final String key = "KEY_PREFIX" + date + "KEY_SUFFIX";
        String url = "http://api.example/api?timestamp=" + date;
        String json = "siteId=130&method=cancleLove&username=" + MyConfig.userName + "&topicId=" + topicId;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, json))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "error" + e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.undoLoveSuccess(bean);
                        } else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                        }

                    }

                });
    }

    /**
     * Deletes a post by id, then removes matching entries from beanList itself before handing the
     * list and adapter on, so the view gets an already trimmed list.
     */
    @Override
    public void deleteComment(String postId, final List<CircleHomeBean.PostList> beanList, final CommonAdapter commonAdapter) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        final String key = "KEY_PREFIX" + date + "KEY_SUFFIX";
        String url = "http://api.example/api?timestamp=" + date;
        String json = "siteId=130&method=deletePost&username=" + MyConfig.userName + "&postId=" + postId;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, json))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures reach the user as an error message through deleteError,
                        // unlike the like requests, which only log them.
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // postId must be a decimal integer string because it is compared
                            // through Integer.parseInt, which throws NumberFormatException
                            // otherwise; for example, postId "42" removes the entry whose getId()
                            // is 42.
                            for (int i = 0; i < beanList.size(); i++) {
                                if(beanList.get(i).getId() == Integer.parseInt(postId)){
                                    beanList.remove(i);
                                }
                            }
                            mPresenter.deleteSuccess(beanList, commonAdapter);
                        } else {
                            // A non-200 code leaves beanList untouched and reports a message
                            // asking the user to refresh.
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }
}
