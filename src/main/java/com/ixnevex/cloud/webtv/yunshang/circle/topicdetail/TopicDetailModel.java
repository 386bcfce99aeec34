/*
 * Sends the three requests of a circle topic page and reports each result to TopicDetailPresenter:
 * the topic's own data, a page of its posts and a new comment. Each request follows one pattern: a
 * millisecond timestamp goes into the URL and into the key code, the parameter string is encrypted
 * with that code and posted as bytes, and DeCodeGenericsCallback, given the same code and a Gson
 * serializer, turns the reply into the typed wrapper. Outcomes reach the presenter as data or as
 * an error message, never as a raw response.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTag;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The topic (tag) requests of the circle API: the tag itself (tagInfo), a page of its posts
 * (tagTopic, paged by the last post id) and a comment on one of them (createPost).
 */
public class TopicDetailModel implements TopicDetailContract.TopicDetailModel {
    /**
     * Target of every callback; the model keeps no other state, so requests do not depend on each
     * other.
     */
    private TopicDetailPresenter mPresenter;

    public TopicDetailModel(TopicDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getBaseInfo(String topicId) {
        // A fresh SimpleDateFormat per call gives a 17-digit timestamp to the millisecond and
        // needs no locking, as the class is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The key code carries the same timestamp as the URL, and the same code is handed to
        // DeCodeGenericsCallback to read the reply.
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        // Parameters are joined as a query-style string and encrypted whole; the request is tagged
        // with the app context held by ContextUtilts.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=tagInfo&username=" + MyConfig.userName + "&tagId=" + topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleTag>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.setBaseError("网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTag response, int id) {
                        // Success needs both code 200 and data; a 200 with no data falls to the
                        // else branch and gets LoginUtils' message for code 200.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.setBase(response.getData());
                        } else {
                            mPresenter.setBaseError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void getDatas(String topicId, final String lastId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=tagTopic&username=" + MyConfig.userName + "&tagId=" + topicId + "&lastTopicId=" + lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // Error kind 0 is a network failure on the first page, 1 on a later page.
                        mPresenter.setError("0".equals(lastId) ? 0 : 1, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        // A lastId of "0" marks the first page; setDatas' second argument is true
                        // only for later pages.
                        boolean first = "0".equals(lastId);
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setDatas(response.getData(), !first);
                            } else {
                                // An empty reply gives kind 2 with the empty-content text on the
                                // first page, and kind 3 with "no more" on a later one; e.g.
                                // lastId "57" and no posts yields 3.
                                mPresenter.setError(first ? 2 : 3, first ? "暂无任何内容！" : "no more");
                            }
                        } else {
                            // A non-200 code gives kind 4 on the first page and 5 later, with the
                            // message LoginUtils maps from that code.
                            mPresenter.setError(first ? 4 : 5, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void sendComment(String topicId, String postContent, final String dstUsername) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=createPost&username=" + MyConfig.userName + "&topicId=" + topicId + "&content=" + postContent + "&reply=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        if (response.getCode() == 200) {
                            // The new post id goes back with a flag: 1 when dstUsername is
                            // non-empty (a reply to that user), 0 for a plain comment.
                            mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", StringUtils.isNotEmpty(dstUsername) ? 1 : 0);
                        } else if (response.getCode() == 155) {
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
