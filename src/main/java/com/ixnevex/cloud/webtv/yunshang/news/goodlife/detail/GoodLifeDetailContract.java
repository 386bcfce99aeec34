/*
 * Declares the detail screen's three roles: a view showing an article or one of three failure
 * states, a presenter relaying calls and mapping error codes, and a model doing the fetch and
 * view-count requests.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public interface GoodLifeDetailContract {

    interface GoodLifeDetailView {

        void setData(NormalNewsBean bean);

        void setNetError(String msg);

        void setError(String msg);

        void setEmpty(String msg);

    }

    interface GoodLifeDetailPresenter {

        void getData(String id);

        void count(String newsId);

        void setData(NormalNewsBean bean);

        void setError(int errorCode, String msg);
    }

    interface GoodLifeDetailModel {

        void getData(String id);

        void count(String newsId);

    }


}
