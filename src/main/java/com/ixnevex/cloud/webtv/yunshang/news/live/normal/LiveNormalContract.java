/*
 * Declares the three roles of the live page: the model fetches by newsId, the presenter relays
 * each outcome, and the view renders data, a network error or a general error. Presenter and view
 * share the same three result methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public interface LiveNormalContract {

    interface LiveNormalView {
        void setData(LiveNormalBean bean);

        void setNetError(String msg);

        void setError(String msg);
    }

    interface LiveNormalPresenter {
        void getData(String newsId);

        void setData(LiveNormalBean bean);

        void setNetError(String msg);

        void setError(String msg);
    }

    interface LiveNormalModel {
        void getData(String newsId);
    }
}
