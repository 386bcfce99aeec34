/*
 * Loads the circle's home feed one page at a time and posts comments to it. Each request is an
 * encrypted POST to the social API, and its result goes back through the presenter handed to the
 * constructor. Both methods format a 17-digit millisecond timestamp and put it in the query string
 * and in a per-request key. They encrypt a form-style body with that key and pass the same key to
 * the response callback. Replies arrive later, so results reach the view only through presenter
 * calls, and CircleMomentPresenter.setError turns the numeric error codes into view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleComment;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleMomentModel implements CircleMomentContract.CircleMomentModel {
    /**
     * Target of every callback result; it is assigned once in the constructor and used from the
     * asynchronous callbacks, so it must be set before any reply arrives.
     */
    private CircleMomentPresenter mPresenter;

    public CircleMomentModel(CircleMomentPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Loads one feed page for the user in MyConfig.userName. A lastId of "0" means the first load,
     * and any other value asks for topics after that id, so the result is appended.
     */
    @Override
    public void getContent(String userName, final String lastId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String time = sdf.format(new Date());
        // The key puts the timestamp between a fixed two-character prefix and a five-character
        // suffix, 2 + 17 + 5 = 24 characters. It changes every millisecond, and the same string is
        // handed to the callback below.
        String key = "Z5" + time + "I2863";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .content(DESedeUtil.encryptMode(key, "siteId=130&method=homePage&username=" + MyConfig.userName + "&lastTopicId=" + lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), key) {
                    // getMessage() can be null, so it is logged as the text "null". The lastId "0"
                    // then selects code 0 (first-load network failure) and any other value selects
                    // code 1 (failure while paging).
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        if ("0".equals(lastId)) {
                            // 首次加载
                            mPresenter.setError(0, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(1, "网络异常，获取失败！");
                        }
                    }

                    // Six outcomes, keyed by status and lastId. A 200 with items calls setContent
                    // with isMore false on the first load and true when paging. A 200 with a null
                    // or empty list gives code 2 on the first load and 3 ("no more") when paging.
                    // Any other status gives code 4 or 5 with the text LoginUtils.getCircleMessage
                    // returns for it.
                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(lastId)) {
                                    // 首次加载
                                    mPresenter.setContent(response.getData(), false);
                                } else {
                                    mPresenter.setContent(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(lastId)) {
                                    // 首次加载
                                    mPresenter.setError(2, "暂无任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else {
                            if ("0".equals(lastId)) {
                                // 首次加载
                                mPresenter.setError(4, LoginUtils.getCircleMessage(response.getCode()));
                            } else {
                                mPresenter.setError(5, LoginUtils.getCircleMessage(response.getCode()));
                            }
                        }
                    }
                });
    }

    /**
     * Posts a comment on topicId. dstUserName fills the reply field, so an empty value means a
     * top-level comment rather than a reply to someone. The request is tagged with the shared
     * context from ContextUtilts.
     */
    @Override
    public void sendComment(String topicId, String comment, final String dstUserName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        final String time = sdf.format(new Date());
        String key = "Z5" + time + "I2863";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, "siteId=130&method=createPost&username=" + MyConfig.userName + "&topicId=" + topicId + "&content=" + comment + "&reply=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleComment>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleComment response, int id) {
                        // On 200 the new postId goes back with type 1 when dstUserName is
                        // non-empty and 0 otherwise, matching the 1/0 meaning in the view
                        // contract. Status 155 gets its own fixed restriction message, and every
                        // other status uses getCircleMessage.
                        if (response.getCode() == 200) {
                            if (StringUtils.isNotEmpty(dstUserName)) {
                                mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 1);
                            } else {
                                mPresenter.commentSuccess(response.getData().getPostId(), "评论成功！", 0);
                            }
                        } else if (response.getCode() == 155) {
                            mPresenter.commentError("您已经被管理员限制言论！");
                        } else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
