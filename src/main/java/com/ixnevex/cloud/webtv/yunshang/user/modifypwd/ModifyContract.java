/*
 * Declares the three roles of the password-modify screen. The model performs getCode and goModify,
 * and the view receives their four outcomes. The presenter exposes both sets of methods, so it can
 * pass requests down and results up.
 */
package com.ixnevex.cloud.webtv.yunshang.user.modifypwd;

import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

public interface ModifyContract {
    interface ModifyModel {
        void getCode(String phoneNum);
        /**
         * ModifyActivity passes an MD5 hash as pwd, along with the trimmed phone number and code.
         */
        void goModify(String phoneNum, String pwd,String code);
    }

    interface ModifyView {
        void codeSuccess(String msg);
        void codeError(String msg);
        void modifySuccess(UserBean bean);
        void modifyError(String msg);

    }

    interface ModifyPresenter {
        void getCode(String phoneNum);

        void goModify(String phoneNum, String pwd,String code);

        void codeSuccess(String msg);
        void codeError(String msg);
        void modifySuccess(UserBean bean);
        void modifyError(String msg);
    }
}
