/*
 * Submits an invite code to the server and reports the outcome to UserCenterPresenter as a message
 * string. sendCode sends a GET request with the stored user name and the code. The JSON reply is
 * parsed into a JsonString, and the callback turns it into either sendSuccess or sendError on the
 * presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 获取模型层的实现类
 */

public class UserCenterModel implements UserCenterContract.UserCenterModel{
    /**
     * Set once in the constructor and only read afterwards; every result of sendCode goes back
     * through it.
     */
    private UserCenterPresenter mPresenter;

    public UserCenterModel(UserCenterPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void sendCode(String code) {
        OkHttpUtils.get()
                .url("http://conf.app-config.example/App_Config/user/submitInviteCode")
                .addParams("username", MyConfig.userName)
                .addParams("code", code)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call reports nothing, so only calls that are still wanted
                        // produce an error message.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.sendError("网络异常，提交失败！");
                        }
                    }


                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only a code of 200 counts as success; any other code, even with a parsed
                        // body, is shown as a submission error.
                        if (response.getCode() == 200) {
                            mPresenter.sendSuccess("提交成功！");
                        } else {
                            mPresenter.sendError("信息出错，提交失败！");
                        }
                    }
                });
    }
}
