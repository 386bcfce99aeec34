/*
 * Sends the circle user-center requests (profile page, more topics, follow, unfollow, block,
 * unblock, and a check on whether messaging the other user is allowed) and reports each outcome to
 * the presenter. Every method takes a millisecond timestamp, builds a per-request key from it,
 * encrypts a query-string payload with DESedeUtil under that key, and posts it to one endpoint
 * with the timestamp in the URL. The reply is parsed into a JSON entity by DeCodeGenericsCallback,
 * which is given the same key. Code 200 leads to a success callback, and any other code or a
 * transport failure leads to an error callback. Results arrive asynchronously through mPresenter,
 * never as return values.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleUCenter;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The model's only state is the presenter it reports to, so each call stands alone and several
 * requests can be in flight at once.
 */
public class CircleUserModel implements CircleUserContract.CircleUserModel {
    /**
     * Set once in the constructor. Every callback from every request ends up here.
     */
    private CircleUserPresenter mPresenter;

    public CircleUserModel(CircleUserPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getCenterInfo(String username, String dstUsername, String lastId) {
        // A fresh SimpleDateFormat is made per call because instances are not thread-safe. The
        // pattern yields a 17-digit string down to the millisecond.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The timestamp is computed once and reused in both the key and the URL. Two separate
        // Date() calls could differ by a millisecond and leave the key and the URL out of step.
        String format = simpleDateFormat.format(new Date());
        // The key changes every millisecond. The callback below must receive this exact string.
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        // The sender comes from MyConfig.userName. lastTopicId is the paging cursor, and
        // dstUserName names the profile being viewed.
        String urlData = "siteId=130&method=ucenter&username="+ MyConfig.userName+"&dstUserName="+dstUsername+"&lastTopicId="+lastId;
        String url = "http://api.circle.example/api?timestamp=" + format;
        // The body is the ciphertext bytes. Tagging with the shared context lets OkHttpUtils
        // cancel these requests together by tag.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleUCenter>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Appending "" turns a null exception message into the text "null", so
                        // Log.e always gets a string.
                        Log.e("error_http", e.getMessage()+"");
                        // Code 0 makes the presenter call getNetError on the view.
                        mPresenter.getError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleUCenter response, int id) {
                        // Only code 200 counts as success. The response's data is handed over as a
                        // CircleUCenterBean.
                        if (response.getCode() == 200) {
                            mPresenter.getSuccess(response.getData());
                        } else {
                            // Code 1 makes the presenter call getError on the view.
                            mPresenter.getError(1, "解析异常，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getMoreInfo(String username, String dstUsername, String lastId) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // This is the same request scheme as getCenterInfo, with method moreUserTopic and the list
        // entity JsonCircleHome.
        String format = simpleDateFormat.format(new Date());
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        String urlData = "siteId=130&method=moreUserTopic&username="+MyConfig.userName+"&dstUserName="+dstUsername+"&lastTopicId="+lastId;
        String url = "http://api.circle.example/api?timestamp=" + format;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleHome>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        // Code 2 makes the presenter show a toast-style message through
                        // showMessage, rather than a full error state.
                        mPresenter.getError(2, "网络异常，获取失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleHome response, int id) {
                        if (response.getCode() == 200) {
                            // A null or empty list marks the end of paging. For example, a page of
                            // 0 topics goes to code 3 instead of appending anything.
                            if (response.getData() != null && response.getData().size() > 0) {
                                // The raw List cast lets the entity's data reach
                                // setMoreInfo(List<CircleHomeBean>) without a compile-time type
                                // check.
                                mPresenter.setMoreInfo((List) response.getData());
                            } else {
                                // Code 3 only reaches showLog on the view, so running out of
                                // topics shows the user nothing.
                                mPresenter.getError(3, "no more");
                            }
                        } else {
                            mPresenter.getError(2, "解析异常，获取失败！");
                        }
                    }
                });
    }

    @Override
    public void doFollow(String dstUserName) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format = simpleDateFormat.format(new Date());
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        // Note the field spelling dstUsername here, while the ucenter request uses dstUserName.
        // Each must match what the server expects for that method.
        String urlData = "siteId=130&method=follow&username="+MyConfig.userName+"&dstUsername="+dstUserName;
        String url = "http://api.circle.example/api?timestamp=" + format;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        // Follow failures, whether transport or non-200, both go to followError
                        // and differ only in their message.
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            // The success text is passed through the presenter to the view
                            // unchanged.
                            mPresenter.followSuccess("关注成功！");
                        } else {
                            mPresenter.followError("解析异常，关注失败！");
                        }
                    }
                });
    }

    @Override
    public void undoFollow(String dstUserName) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format = simpleDateFormat.format(new Date());
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        // The unfollow request mirrors doFollow, with method unfollow and its own pair of result
        // callbacks.
        String urlData = "siteId=130&method=unfollow&username="+MyConfig.userName+"&dstUsername="+dstUserName;
        String url = "http://api.circle.example/api?timestamp=" + format;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        mPresenter.unFollowError("网络异常，取关失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unFollowSuccess("取关成功！");
                        } else {
                            mPresenter.unFollowError("解析异常，取关失败！");
                        }
                    }
                });
    }

    @Override
    public void doBlock(String dstUsername) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format = simpleDateFormat.format(new Date());
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        // The block request uses method block. Success and failure go to blockSuccess and
        // blockError.
        String urlData = "siteId=130&method=block&username="+MyConfig.userName+"&dstUsername="+dstUsername;
        String url = "http://api.circle.example/api?timestamp=" + format;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        mPresenter.blockError("网络异常，屏蔽失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.blockSuccess("您已屏蔽该用户！");
                        } else {
                            mPresenter.blockError("解析异常，屏蔽失败！");
                        }
                    }
                });
    }

    @Override
    public void undoBlock(String dstUsername) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format = simpleDateFormat.format(new Date());
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        // The unblock request uses method unblock. The success callback name unBlockSuceess must
        // match the presenter's spelling.
        String urlData = "siteId=130&method=unblock&username="+MyConfig.userName+"&dstUsername="+dstUsername;
        String url = "http://api.circle.example/api?timestamp=" + format;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        mPresenter.unBlockError("网络异常，取消失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unBlockSuceess("解除屏蔽成功！");
                        } else {
                            mPresenter.unBlockError("解析异常，取消失败！");
                        }
                    }
                });
    }

    @Override
    public void checkShield(String dstUsername) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String format = simpleDateFormat.format(new Date());
        String encryptKey = "KEY_PREFIX"+format+"KEY_SUFFIX";
        // The mailPermit method asks whether the current user may message dstUsername. The answer
        // is a JsonShieldResult with two flags.
        String urlData = "siteId=130&method=mailPermit&username="+MyConfig.userName+"&dstUsername="+dstUsername;
        String url = "http://api.circle.example/api?timestamp=" + format;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(encryptKey, urlData))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), encryptKey) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", e.getMessage()+"");
                        mPresenter.checkResult(0, "网络异常，稍后再试！");
                    }

                    @Override
                    public void onResponse(JsonShieldResult response, int id) {
                        if (response.getCode() == 200) {
                            // Defriend is checked before gag. If both flags are true, the user
                            // sees the "the other side refuses to chat" message.
                            if (response.getData().isDefriend()) {
                                //对方已拉黑
                                mPresenter.checkResult(0, "对不起，对方拒绝和你聊天！");
                            } else {
                                if (response.getData().isGag()){
                                    //被管理员禁言
                                    mPresenter.checkResult(0, "对不起，管理员禁言了你！");
                                } else {
                                    // Code 1 is the only passing result. The presenter ignores the
                                    // "success" text and calls checkPass.
                                    mPresenter.checkResult(1, "success");
                                }
                            }

                        } else {
                            // Any non-200 code is turned into readable text by
                            // LoginUtils.getCircleMessage and reported as a failed check.
                            mPresenter.checkResult(0, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
