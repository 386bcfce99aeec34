/*
 * Declares the roles of the report detail screen: the activity implements the view, calls
 * getDetail, addAttention and cancelAttention on the presenter, and receives results through the
 * view callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

public interface ScoopDetailContract {
    //View
    interface ScoopDetailView {
        void setDetail(ScoopListBean bean);

        void setError(String msg);

        void setNetError(String msg);

        void addSuccess();

        void addError(String msg);

        void cancelSuccess();

        void cancelError(String msg);
    }

    //Model
    interface ScoopDetailModel {
        void getDetail(String id);
        void addAttention(String id);
        void cancelAttention(String id);
    }

    //Presenter
    interface ScoopDetailPresenter {
        void getDetail(String id);

        /**
         * The presenter reports failures through one setError with a code, while the view has
         * separate error and no-network callbacks.
         */
        void setDetail(ScoopListBean bean);

        void setError(int code, String msg);

        void addAttention(String id);

        void addSuccess();

        void addError(String msg);

        void cancelAttention(String id);

        void cancelSuccess();

        void cancelError(String msg);
    }
}
