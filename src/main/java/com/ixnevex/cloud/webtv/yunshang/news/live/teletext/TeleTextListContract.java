/*
 * Declares the three roles of the list screen: the model fetches the data, the presenter passes
 * results on and turns an integer error code into a view state, and the view displays the outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public interface TeleTextListContract {
    interface TeleTextListModel {
        void getDatas();
    }

    interface TeleTextListPresenter {
        void getDatas();

        void setDatas(List<TeleTextBean> beanList);

        void setError(int code,String msg);
    }

    interface TeleTextListView {
        void setDatas(List<TeleTextBean> beanList);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);
    }
}
