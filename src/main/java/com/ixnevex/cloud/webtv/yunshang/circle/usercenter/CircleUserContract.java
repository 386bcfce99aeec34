/*
 * Declares the three roles of the circle user page in a model-view-presenter split: the view shows
 * results, the model issues requests, and the presenter sits between them. The presenter repeats
 * each model request so the view can call it. It also declares result methods that mirror the
 * view's callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.usercenter;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;

import java.util.List;

public interface CircleUserContract {
    /**
     * Besides the requests, it holds callbacks named like the view's. Its getError still takes a
     * stateCode, while the view splits errors into getError and getNetError.
     */
    interface CircleUserPresenter {
        void getCenterInfo(String usernameTo, String usernameFrom, String lastId);

        void getMoreInfo(String usernameTo, String usernameFrom, String lastId);

        void checkResult(int stateCode, String json);

        void getSuccess(CircleUCenterBean bean);

        void setMoreInfo(List<CircleHomeBean> beanList);

        void getError(int stateCode, String msg);

        void doFollow(String usernameFrom);

        void undoFollow(String usernameFrom);

        void followSuccess(String msg);

        void followError(String msg);

        void unFollowSuccess(String msg);

        void unFollowError(String msg);

        void doBlock(String usernameFrom);

        void undoBlock(String usernameFrom);

        void blockSuccess(String msg);

        void blockError(String msg);

        void unBlockSuceess(String msg);

        void unBlockError(String msg);

        void checkShield(String peerId);
    }

    /**
     * Declares only request methods, all void, so results must come back by some other path.
     */
    interface CircleUserModel {
        void getCenterInfo(String usernameTo, String usernameFrom, String lastId);

        void getMoreInfo(String usernameTo, String usernameFrom, String lastId);

        void doFollow(String usernameFrom);

        void undoFollow(String usernameFrom);

        void doBlock(String usernameFrom);

        void undoBlock(String usernameFrom);

        void checkShield(String peerId);


    }

    /**
     * Implemented by CircleUserActivity. checkPass and checkUnPass answer checkShield.
     */
    interface CircleUserView {
        void getSuccess(CircleUCenterBean bean);

        void setMoreInfo(List<CircleHomeBean> beanList);

        void getError(String msg);

        void getNetError(String msg);

        void showMessage(String msg);

        void showLog(String msg);

        void followSuccess(String msg);

        void followError(String msg);

        void unFollowSuccess(String msg);

        void unFollowError(String msg);

        void blockSuccess(String msg);

        void blockError(String msg);

        void unBlockSuceess(String msg);

        void unBlockError(String msg);



        void checkPass();

        void checkUnPass(String msg);
    }
}
