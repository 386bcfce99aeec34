/*
 * Declares the three roles of the activity-detail screen. The model issues the requests. The
 * presenter forwards view requests to the model and model results back to the view. The view only
 * receives outcomes.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

public interface ActDetailsContract {
    interface ActDetailsView {
        /**
         * 获取数据失败
         * @param code
         * @param error
         */
        void onError(int code,String error);

        /**
         * 获取数据成功
         * @param data
         */
        void onSuccess(ActDetailsBean data);


        /**
         * 投票失败
         * @param error
         */
        void onVoteError(String error);

        void voteSuccess(boolean isTrue);

        void checkError(String msg);

        void checkSuccess();

        void commentError(String msg);

        void commentSuccess();
    }
    interface ActDetailsModel{
        void checkSign(String actId);

        /**
         * In the shown model, failures are reported only when type is 0. Success is reported for
         * any type.
         */
        void getActDetails(int actId, int type);


        void clickAct(Integer id);

        void vote(Integer actId, String phoneNum, Integer playerId);
        void addComment(String conent,int actId);

    }

    interface ActDetailsPresenter {
        void getData(int actId, int type);

        /**
         * The shown presenter sends code 1 to the view's onError and any other code to
         * onVoteError.
         */
        void onError(int code, String error);

        void onSuccess(ActDetailsBean data);

        void clickAct(Integer id);

        void vote(Integer actId, String phoneNum, Integer playerId);

        void onVoteSuccess();

        void checkError(String msg);

        void checkSuccess();

        void checkSign(Integer id);

        /**
         * Forwards to the model's addComment, whose outcome returns through commentError or
         * commentSuccess.
         */
        void addCommente(String conent,int actId);

        void commentError(String msg);

        void commentSuccess();
    }
}
