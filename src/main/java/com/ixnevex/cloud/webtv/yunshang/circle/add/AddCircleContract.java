/*
 * Declares the three roles of the add-topic screen and the callbacks that link them. The view asks
 * the presenter for tags, an upload token, the check type or a post. The presenter turns those
 * inputs into a parameter map for the model. The model performs the request and reports back
 * through the presenter's error and success methods, which the presenter relays to the view. The
 * isUp flag given to getToken and getCheckType comes back unchanged in the matching callback, so
 * the view can tell which request a result answers.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public class AddCircleContract {
    interface AddCircleView {
        void getTagError();

        void getTagSuccess(List<CircleHomeBean.TagList> data);

        void postError(String msg);

        void postSuccess(int topicId);

        void getTokenError();

        void getTokenSuccess(UpTokenBean data, boolean isUp);

        void setCheckType(int type, boolean isUp);
    }

    interface AddCirclePresenter {
        void getTagList();

        void getTagError();

        void getTagSuccess(List<CircleHomeBean.TagList> data);

        void postError(String msg);

        void postSuccess(int topicId);

        void postData(HashMap<String, String> hashMap);

        void getTokenError();

        void getTokenSuccess(UpTokenBean data, boolean isUp);

        void postData(String finalString, StringBuffer tagStringBuffer, String postionStr, int type);

        void combinationData(String finalString, String tagStringBuffer, String postionStr, int type, List<UploadBean> pics);

        void combinationVideoData(String finalString, String tagStringBuffer, String postionStr, int type, List<UploadBean> videos);

        void getToken(boolean isUp);

        void getCheckType(boolean isUp);

        void setCheckType(int type, boolean isUp);
    }

    interface AddCircleModel {
        void getTagList();

        void postData(HashMap<String, String> hashMap);

        void getUpToken(boolean isUp);

        void getCheckType(boolean isUp);

    }
}
