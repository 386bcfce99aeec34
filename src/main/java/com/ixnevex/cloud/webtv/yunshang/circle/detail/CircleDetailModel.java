/*
 * Sends each topic-detail action as an encrypted POST to one API endpoint and routes the outcome
 * to the presenter. Every method formats a millisecond timestamp, derives a per-request code
 * string from it, and puts the timestamp in the URL. It then encrypts a query-style body with that
 * code and hands the same code to the response callback. Network failures and non-200 server codes
 * become presenter error calls carrying display text, while code 200 triggers the matching success
 * call. The user name in MyConfig is read at send time and included in every body.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCirclePost;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleDetailModel implements CircleDetailContract.CircleDetailModel{

    private CircleDetailPresenter mPresenter;

    /**
     * Every callback below calls this presenter. It is held for the model's whole lifetime, so
     * responses that arrive after the screen closes still reach it.
     */
    public CircleDetailModel(CircleDetailPresenter detailPresenter) {
        mPresenter = detailPresenter;
    }

    @Override
    public void getDetail(String topicId) {

        // The pattern yields 17 digits, from year down to milliseconds, so two calls in the same
        // millisecond produce the same time and code. A new formatter per call means no
        // SimpleDateFormat instance is shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The code embeds the timestamp, so it changes from request to request. It both encrypts
        // this body and is passed to the callback, so the two must stay the same value.
        String code = "XX" + time + "XXXXX";
        // The same timestamp is sent in clear in the URL, next to the body encrypted with the code
        // derived from it.
        String url = "http://societyapi.example/api?timestamp=" + time;
        // The request is tagged with the shared context from ContextUtilts, and OkHttpUtils can
        // cancel requests by that tag. The body is key=value pairs joined by &, with values
        // concatenated as given; the method value, here topicInfo, picks the server action.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=topicInfo&username=" + MyConfig.userName+"&topicId="+topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleDetail>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are skipped here, so a cancellation does not show up as
                        // an error. The other methods in this class report every failure,
                        // cancelled or not.
                        if (!call.isCanceled()) {
                            // Substitutes the text null when the exception carries no message.
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            // Type 0 marks a network or parse failure, distinct from type 1, which
                            // the presenter receives for a server-side code.
                            mPresenter.setError(0,"网络异常，解析失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCircleDetail response, int id) {
                        // Only code 200 counts as success. Any other code is mapped to display
                        // text by LoginUtils.getCircleMessage and reported as type 1.
                        if (response.getCode() == 200) {
                            mPresenter.setDetail(response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Fetches comments for a topic. lastId is sent as lastPostId next to the topic id, and the
     * returned list goes to setComment unchanged.
     */
    @Override
    public void getComment(String topicId, String lastId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=getPostInfo&username=" + MyConfig.userName+"&topicId="+topicId+"&lastPostId="+lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCirclePost>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        // Both failure paths use type 2, so for comments the presenter can tell a
                        // network error from a server code only by the message text.
                        mPresenter.setError(2,"网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCirclePost response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setComment(response.getData());
                        } else {
                            mPresenter.setError(2,LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Follows dstUserName on behalf of the current user. Success always reports one fixed message,
     * and every failure goes to followError.
     */
    @Override
    public void doFollow(String dstUserName) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=follow&username=" + MyConfig.userName+"&dstUsername="+dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode()==200){
                            mPresenter.followSuccess("关注成功！");
                        }else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Likes the topic through the loveTopic action. Non-200 codes are logged with the server's own
     * message before the mapped text is passed on.
     */
    @Override
    public void doLove(String topicId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=loveTopic&username=" + MyConfig.userName+"&topicId="+topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                        mPresenter.doLoveError("网络异常，点赞失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode()==200){
                            mPresenter.doLoveSuccess();
                        }else {
                            // The log keeps the raw code and server message, which the user never
                            // sees, because only the mapped text reaches the presenter.
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.doLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Mirrors doLove with the cancleLove action. Results go to the undoLove callbacks, so a like
     * and its undo report on separate paths.
     */
    @Override
    public void undoLove(String topicId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=cancleLove&username=" + MyConfig.userName+"&topicId="+topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()==null?"null":e.getMessage());
                        mPresenter.undoLoveError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode()==200){
                            mPresenter.undoLoveSuccess();
                        }else {
                            Log.e("error_love", response.getCode() + "," + response.getMessage());
                            mPresenter.undoLoveError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Posts a comment on the topic and sends dstUsername as reply. The same call serves both plain
     * comments and replies to a user.
     */
    @Override
    public void sendMessage(String topicId, String content, String dstUsername) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=createPost&username=" + MyConfig.userName+"&topicId="+topicId+"&content="+content+"&reply="+dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()==null?"null":e.getMessage());
                        mPresenter.commentError("网络异常，评论失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode()==200){
                            // Chooses the type passed to commentSuccess: 1 when
                            // StringUtils.isNotEmpty reports a reply target, otherwise 0. For
                            // example, a dstUsername of "" gives 0.
                            if(StringUtils.isNotEmpty(dstUsername)){
                                mPresenter.commentSuccess("评论成功！",1);
                            }else {
                                mPresenter.commentSuccess("评论成功！",0);
                            }
                        }else if(response.getCode()==155){
                            mPresenter.commentError("您已经被管理员限制言论！");
                        }else {
                            mPresenter.commentError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    /**
     * Deletes one comment by postId. Unlike the other requests here, a network failure is reported
     * without being logged.
     */
    @Override
    public void deleteComment(String postId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=deletePost&username=" + MyConfig.userName+"&postId="+postId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.deleteError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode()==200){
                            mPresenter.deleteSuccess();
                        }else {
                            // Every non-200 code produces the same fixed text, saying the comment
                            // may already be gone, instead of the mapped server message.
                            mPresenter.deleteError("评论或已删除，请刷新后重试！");
                        }
                    }
                });
    }

    /**
     * Deletes the whole topic. Failures go to deleteTopicError, which is separate from the
     * deleteError used for comments.
     */
    @Override
    public void deleteTopic(String topicId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=deleteTopic&username=" + MyConfig.userName+"&topicId="+topicId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Concatenating with "" turns a null message into the text null without a
                        // separate check.
                        Log.e("error_http",""+e.getMessage());
                        mPresenter.deleteTopicError("网络异常，删除失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode()==200){
                            mPresenter.deleteTopicSuccess();
                        }else {
                            // As with comments, every non-200 code gives one fixed message rather
                            // than the mapped text.
                            mPresenter.deleteTopicError("该主题或已删除，删除失败！");
                        }
                    }
                });
    }

    /**
     * Asks the server whether the current user may message dstUsername. The answer always arrives
     * through checkResult, with 1 meaning allowed and 0 meaning not.
     */
    @Override
    public void checkShield(final String dstUsername) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=mailPermit&username=" + MyConfig.userName+"&dstUsername="+dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http",""+e.getMessage());
                        mPresenter.checkResult(0,"网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if(response.getCode()==200){
                            // The defriend flag is checked before the gag flag, so when both are
                            // set the user sees the defriend refusal. The check passes only when
                            // neither flag is set.
                            if(response.getData().isDefriend()){
                                mPresenter.checkResult(0,"对不起，对方拒绝和你聊天！");
                            }else if(response.getData().isGag()){
                                mPresenter.checkResult(0,"对不起，管理员禁言了你！");
                            }else {
                                mPresenter.checkResult(1,"success");
                            }
                        }else {
                            // A non-200 code also reports 0, so callers cannot tell a refusal from
                            // a server error by the number alone.
                            mPresenter.checkResult(0,LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
