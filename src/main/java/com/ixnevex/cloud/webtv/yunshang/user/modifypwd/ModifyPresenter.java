/*
 * Relays between ModifyActivity and ModifyModel without logic of its own. getCode and goModify
 * pass user input down to the model, which the constructor creates with this presenter as its
 * callback target. The four result methods pass the model's messages or user data straight to the
 * view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public class ModifyPresenter implements ModifyContract.ModifyPresenter {
    private ModifyActivity mView;
    private ModifyModel mModel;

    public ModifyPresenter(ModifyActivity view) {
        mView = view;
        mModel = new ModifyModel(this);
    }

    @Override
    public void getCode(String teleNum) {
        mModel.getCode(teleNum);
    }

    @Override
    public void goModify(String username, String pwd, String code) {
        mModel.goModify(username, pwd, code);
    }

    @Override
    public void codeSuccess(String msg) {
        mView.codeSuccess(msg);
    }

    @Override
    public void codeError(String msg) {
        mView.codeError(msg);
    }

    @Override
    public void modifySuccess(UserBean bean) {
        mView.modifySuccess(bean);
    }

    @Override
    public void modifyError(String msg) {
        mView.modifyError(msg);
    }
}
