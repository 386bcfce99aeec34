/*
 * Sends four kinds of user-list request (fans list, follow list, follow and unfollow) as encrypted
 * POST bodies and reports each outcome to UserListPresenter. Each method formats the current time,
 * wraps it into a per-request key and puts the same timestamp in the URL. It then encrypts a query
 * string naming the method and the logged-in user, and hands the key to the callback so the reply
 * can be decoded. A reply code of 200 counts as success. Any other code is mapped to a message by
 * LoginUtils.getCircleMessage, and transport failures produce a fixed network-error message.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class UserListModel implements UserListContract.UserListModel {
    /**
     * Receives every result callback; set once by the constructor.
     */
    private UserListPresenter mPresenter;

    public UserListModel(UserListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    //获取粉丝列表数据
    @Override
    public void getFans() {
        // The pattern yields 17 digits, down to the millisecond, so requests started in the same
        // millisecond share a timestamp and key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The key wraps the timestamp in fixed text, so it changes with each request and matches
        // the timestamp sent in the URL.
        String code = "XX" + time + "XXXXX";
        String url = "http://social.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content((DESedeUtil.encryptMode(code, "siteId=130&method=fansList&username=" + MyConfig.userName)))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleList>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        // Error type 0 makes the presenter show the no-network state.
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        if (response.getCode() == 200) {
                            // The reply's data is handed on as the user list through a raw List
                            // cast.
                            mPresenter.setDatas((List) response.getData());
                        } else {
                            // Error type 1 shows the general error state, with the server's code
                            // turned into text.
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    //获取关注列表数据
    @Override
    public void getFollow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://social.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content((DESedeUtil.encryptMode(code, "siteId=130&method=followList&username=" + MyConfig.userName)))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleList>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleList response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.setDatas((List) response.getData());
                        } else {
                            mPresenter.setError(1, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void doFollow(String dstUserName, final ImageView follow, final int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://social.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=follow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.followError("网络异常，关注失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.followSuccess("关注成功！", follow, position);
                        } else {
                            mPresenter.followError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

    @Override
    public void undoFollow(String dstUserName, final ImageView follow, final int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "XX" + time + "XXXXX";
        String url = "http://social.example/api?timestamp=" + time;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=unfollow&username=" + MyConfig.userName + "&dstUsername=" + dstUserName))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.unFollowError("网络异常，取关失败！");
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.unFollowSuccess("取关成功！", follow, position);
                        } else {
                            mPresenter.unFollowError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }


}
