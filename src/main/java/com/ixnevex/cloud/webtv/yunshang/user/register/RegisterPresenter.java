/*
 * Passes the register screen's requests to RegisterModel and its results back to RegisterActivity;
 * the model is created here with this presenter, so each presenter owns exactly one model.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class RegisterPresenter implements RegisterContract.RegisterPresenter {

    private RegisterActivity mView;
    private RegisterModel mModel;

    public RegisterPresenter(RegisterActivity mView) {
        this.mView = mView;
        mModel = new RegisterModel(this);
    }

    @Override
    public void getCode(String teleNum) {
        mModel.getCode(teleNum);
    }

    @Override
    public void goRegister(String username, String pwd, String nickName, String code) {
        mModel.goRegister(username, pwd, nickName, code);
    }

    @Override
    public void codeError(int code, String msg) {
        // Code 0 marks a transport failure from the model and is also logged, while code 1 errors
        // only reach the view.
        if (code == 0)
            Log.e("error_decode", "解析或服务器出错！");
        mView.codeError(msg);
    }

    @Override
    public void codeSuccess(String msg) {
        mView.codeSuccess(msg);
    }

    @Override
    public void registerError(int code, String msg) {
        // Same split as codeError: only code 0 is logged.
        if (code == 0)
            Log.e("error_decode", "解析或服务器出错！");
        mView.registerError(msg);
    }

    @Override
    public void registerSuccess(UserBean bean) {
        mView.registerSuccess(bean);
    }
}
