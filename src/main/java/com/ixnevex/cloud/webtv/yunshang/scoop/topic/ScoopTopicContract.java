/*
 * Declares the three roles of the topic list screen. The model fetches a page, the presenter
 * receives the result as data or a numeric error code, and the view shows it. plateId carries the
 * activity's topicId.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public interface ScoopTopicContract {
    interface ScoopTopicModel {
        void getData(String userName, String brokeId, String plateId);
    }
    interface ScoopTopicView {
        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(String msg);
        void setNetError(String msg);
        void setEmpty(String msg);
        void showMessage(String msg);
        void showLog(String msg);
    }
    interface ScoopTopicPresenter {
        void getData(String userName, String brokeId, String plateId);
        void setData(List<ScoopListBean> beanList, boolean isMore);
        void setError(int code,String msg);
    }
}
