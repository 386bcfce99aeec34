/*
 * Sends the three profile requests with OkHttpUtils and reports each outcome to the presenter. A
 * response whose code is 200 becomes the matching success callback. Any other code, or a failed
 * call, becomes the matching error callback with a fixed message. A call that was cancelled
 * reports nothing. The upload and the edit take the username from MyConfig, while the fetch takes
 * it as an argument. Every request is tagged with the app context held by ContextUtilts.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUserInfo;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class UserInfoModel implements UserInfoContract.UserInfoModel {

    private UserInfoPresenter mPresenter;

    public UserInfoModel(UserInfoPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void upLoadHead(String logo) {
        // Form POST of the username and the Base64 avatar string built by the activity.
        OkHttpUtils.post()
                .url("http://api.example/App_Config/user/uploadHead")
                .addParams("username", MyConfig.userName)
                .addParams("logo", logo)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are left silent. Any other failure is reported to the
                        // presenter as a network error.
                        if (!call.isCanceled()) {
                            mPresenter.headError("网络异常，头像上传失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only code 200 counts as success. Any other code reports the
                        // parse-failure message.
                        if (response.getCode() == 200) {
                            mPresenter.headSuccess();
                        } else {
                            mPresenter.headError("解析出错，头像上传失败！");
                        }
                    }
                });
    }



    @Override
    public void changeInfo(String sex, String email, String nickName) {
        // All four fields are sent on every edit, so the activity passes the unchanged nickname
        // and current values as well as the edited ones.
        OkHttpUtils.post()
                .url("http://api.example/App_Config/user/editUserInfo")
                .addParams("username", MyConfig.userName)
                .addParams("sex", sex)
                .addParams("email", email)
                .addParams("nickname", nickName)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            mPresenter.changeError("网络异常，修改信息失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonString response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.changeSuccess();
                        } else {
                            mPresenter.changeError("网络异常，修改信息失败！");
                        }
                    }
                });
    }



    @Override
    public void getUserInfo(String username) {
        // GET with the username and a fixed siteId. The JSON reply is parsed into JsonUserInfo,
        // and its data part is the profile handed back.
        OkHttpUtils.get()
                .url("http://api.example/App_Config/user/getUserInfo")
                .addParams("username", username)
                .addParams("siteId", String.valueOf(130))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonUserInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            // String.valueOf turns a null message into the text "null", so logging
                            // cannot throw here.
                            Log.e("http_error", String.valueOf(e.getMessage()));
                            mPresenter.userInfoError("网络异常，用户信息更新失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonUserInfo response, int id) {
                        if (response.getCode() == 200) {
                            mPresenter.userInfoSuccess(response.getData());
                        } else {
                            mPresenter.userInfoError("网络异常，用户信息更新失败！");
                        }
                    }
                });
    }
}
