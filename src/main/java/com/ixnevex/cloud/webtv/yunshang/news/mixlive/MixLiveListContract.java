/*
 * Declares the three roles of the mixed live list screen. The view shows pages and load states,
 * the presenter fetches by cursor and type and forwards either results or a coded error, and the
 * model performs the fetch.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

public interface MixLiveListContract {

    interface MixLiveView {

        void setList(List<MixListBean> beanList, boolean isMore);

        void setNetError(String msg);

        void setEmpty(String msg);

        void setError(String msg);

        void showLog(String msg);

        void showMessage(String msg);
    }

    interface MixLivePresenter {

        /**
         * The activity sends newsId "0" for the first page, or the id of the last shown item for
         * the next page.
         */
        void getList(String newsId, String type);

        void setList(List<MixListBean> beanList, boolean isMore);

        void setError(int code, String msg);
    }

    interface MixLiveModel {

        void getList(String newsId, String type);
    }
}
