/*
 * Defines the sign-up screen's three roles. The view asks the presenter for form fields, an upload
 * token and a sign-up check. The presenter forwards these to the model and, once uploads are done,
 * builds the submission. The model reports each network result back to the presenter, which calls
 * the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public interface SignUpActContract {

    /**
     * Combines requests made by the view (getActViews, getToken, checkSign, combinationData,
     * option helpers) with callbacks the model invokes when a request finishes.
     */
    interface SignUpActPresenter {
        void onError(int what, String error);

        void onSuccess(List<ActivityViewBean> datas);

        void getActViews(int actId);

        String getOptionStr(List<String> checks);

        String getOptioinIds(List<String> checks, List<ActivityViewOptionBean> optioinList);

        void getTokenSuccess(QiniuTokenBean data);

        void getToken();

        void combinationData(List<PlayerResultBean> list, List<UploadBean> uploadBeans, int actId);

        void getTokenError();

        void uplodError(String msg);

        void signSuccess();

        void checkSign(String actId);

        void checkError(String msg);

        void checkSuccess();

    }

    /**
     * Besides result callbacks, getApplyViewId is read by the presenter while building the
     * submission, so the view must be able to answer it at that time.
     */
    interface SignUpActView {
        void onError(String msg);

        void onSuccess(List<ActivityViewBean> datas);

        void getTokenSuccess(QiniuTokenBean data);

        void getTokenError();

        void uplaodError(String msg);

        void signSuccess();

        void checkError(String msg);

        void checkSuccess();

        int getApplyViewId();

        void onEmpty();
    }


    /**
     * Each method starts one asynchronous request whose outcome comes back through the presenter
     * callbacks.
     */
    interface SignUpActModel {
        void getActView(int actId);

        void getQiuniuToken();

        void uploadData(HashMap<String, String> params);

        void checkSign(String actId);
    }
}
