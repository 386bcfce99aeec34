/*
 * Declares the three roles of the followed-scoops list: the model fetches a page by brokeId, the
 * presenter turns its results and numbered errors into view calls, and the view shows data, masks,
 * toasts or logs.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public interface ScoopMyAttentionContract {

    interface ScoopMyAttentionModel {
        void getAttention(String brokeId);
    }

    interface ScoopMyAttentionPresenter {
        void getAttention(String brokeId);

        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(int code, String msg);
    }

    interface ScoopMyAttentionView {
        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void showMessage(String msg);

        void showLog(String msg);
    }


}
