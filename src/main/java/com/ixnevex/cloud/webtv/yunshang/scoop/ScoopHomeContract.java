/*
 * Declares the three roles of the scoop home screen: a model that fetches the topic list and pages
 * of entries, a presenter that both forwards those requests and receives their results, and a view
 * that renders them. Results travel model to presenter to view.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

public interface ScoopHomeContract {
    interface ScoopHomeModel {
        void getTopic(boolean isFirst);
        void getDatas(String username, String topicId, String brokeId);
    }

    interface ScoopHomePresenter {
        void getTopic(boolean isFirst);
        void getDatas(String username, String topicId, String brokeId);
        /**
         * These are the callbacks the model invokes when a fetch completes. setError and
         * setDataError take an integer code so that a single entry point can route a failure to
         * several different view states.
         */
        void setTopic(List<ScoopTopicBean> beanList);
        void setError(int code, String msg);
        void setDataError(int code, String msg);
        void setDatas(List<ScoopListBean> listBeanList, boolean isMore);
    }
    interface ScoopHomeView {
        void setTopic(List<ScoopTopicBean> beanList);
        void setDatas(List<ScoopListBean> listBeanList, boolean isMore);
        void setNetError(String msg);
        void setEmpty(String msg);
        void setError(String msg);
        void showMessage(String msg);
        void setDataEmpty(String msg);
        void setDataError(String msg);
        void setDataNetError(String msg);
        void showLog(String msg, boolean hasMore);
        void showDataMessage(String msg);
    }
}
