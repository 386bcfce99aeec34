/*
 * Defines the three roles of the favourites screen: the model issues the list and removal
 * requests, the presenter receives their outcomes, and the view shows data, error states and
 * removal results.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface CollectContract {

    interface CollectView {

        void setDatas(List<NewsBean> beanList, boolean isMore);

        void setNetError(String msg);

        void setError(String msg);

        void setEmpty(String msg);

        void showMessage(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void cancelCollect();

        void setLog(String msg);

    }

    interface CollectModel {

        void getData(String pageId);

        void cancelCollect(String newsId);

    }

    interface CollectPresenter {

        void getData(String pageId);

        void setDatas(List<NewsBean> beanList, boolean isMore);

        /**
         * The model passes 0 to 5 here, separating first-page from later-page outcomes.
         */
        void setError(int type, String errorMsg);

        void cancelCollect(String newsId);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void cancelCollect();

    }
}
