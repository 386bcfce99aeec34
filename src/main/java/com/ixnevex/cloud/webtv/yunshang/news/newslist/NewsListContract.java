/*
 * Declares the three roles of the news list screen's MVP split. NewsListModel issues the network
 * requests, NewsListPresenter passes requests down to it and receives the results, and
 * NewsListView shows them. Section ids and pages travel as strings. Each presenter set* callback
 * has a view method of the same name, except setError, which adds a numeric code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface NewsListContract {

    interface NewsListView {
        void setNetError(String msg);

        void setError(String msg);

        void setEmpty(String msg);

        void setDatas(List<NewsBean> beanList, boolean isMore);

        void setHeaderNum(int num);

        void setHeaderError();

        void setAdvData(List<AdvHomeBean> beanList);

        void setAdvError(String msg);

        void showMessage(String msg);

        void showLog(String msg);
    }

    interface NewsListPresenter {
        void getDatas(String sectionId, String page);

        void getHeaderNum(String sectionId);

        void getAdvData(String sectionId);

        void setDatas(List<NewsBean> beanList, boolean isMore);

        /**
         * num selects the view method: in NewsListPresenter 0 maps to setNetError, 2 to setEmpty,
         * 3 to setError, 4 to showLog, and 1 and 5 to showMessage.
         */
        void setError(int num, String msg);

        void setHeaderNum(int num);

        void setHeaderError();

        void setAdvData(List<AdvHomeBean> beanList);

        void setAdvError(String msg);
    }

    interface NewsListModel {
        void getDatas(String sectionId, String page);

        void getHeaderNum(String sectionId);

        void getAdvData(String sectionId);

    }
}
