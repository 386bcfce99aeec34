/*
 * Declares the three roles of the search screen. The view asks the presenter for data, the
 * presenter forwards the request to the model, and the model reports back through the presenter's
 * setData or setError, which then drive the view.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface SearchContract {
    interface SearchModel{
        void getData(String keyword, String votedId);
    }

    interface SearchView{
        void setData(List<NewsBean> beanList, boolean isMore);

        void setEmpty(String msg);

        void setNetError(String msg);

        void showMessage(String msg);

        void showError(String msg);
    }

    interface SearchPresenter{
        void setData(List<NewsBean> beanList, boolean isMore);

        void setError(int code, String msg);

        void getData(String keyWord, String newsId);
    }
}
