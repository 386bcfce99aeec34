/*
 * Declares the three roles of this screen: the view shows results, the model fetches a page by
 * brokeId, and the presenter relays calls both ways.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public interface ScoopMineContract {

    interface ScoopMineView {

        void setData(List<ScoopListBean> beanList, boolean isMore);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void showMessage(String msg);

        void showLog(String msg);

    }

    interface ScoopMineModel {

        void getMine(String brokeId);

    }

    interface ScoopMinePresenter {

        void getMine(String brokeId);

        void setData(List<ScoopListBean> beanList, boolean isMore);

        /**
         * code decides which view method handles msg; ScoopMinePresenter gives each value its
         * meaning.
         */
        void setError(int code, String msg);

    }
}
