/*
 * Declares the MVP roles for profile editing. The view gets result callbacks. The presenter
 * accepts the three requests and also receives the model's results to pass on to the view. The
 * model performs the avatar upload, the field edit and the profile fetch.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userinfo;

import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public interface UserInfoContract {


    interface UserInfoView {

        void headError(String msg);

        void headSuccess();

        void changeSuccess();

        void changeError(String msg);

        void userInfoSuccess(UserInfoBean bean);

        void userInfoError(String msg);
    }



    /**
     * Repeats the view callbacks, so the model reports only to the presenter and never touches the
     * view.
     */
    interface UserInfoPresenter {

        void upLoadHead(String logo);

        void changeInfo(String sex, String email, String nickName);

        void getUserInfo(String username);

        void headError(String msg);

        void headSuccess();

        void changeSuccess();

        void changeError(String msg);


        void userInfoSuccess(UserInfoBean bean);

        void userInfoError(String msg);
    }



    interface UserInfoModel {

        void upLoadHead(String logo);

        void changeInfo(String sex, String email, String nickName);

        void getUserInfo(String username);
    }
}
