/*
 * Sets out the model, presenter and view roles for the good-life page. Calls flow from view to
 * presenter to model, and results flow back through the presenter. The presenter's bodyError
 * receives an int flag, while the view offers three separate body failure callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface GoodLifeContract {
    interface GoodLifeModel{
        void getHeaderData();
        void getBodyData();
    }
    interface GoodLifePresenter{
        void getHeaderData();
        void getBodyData();
        void headError();
        void headSuccess(List<NewsBean> beanList);
        void bodyError(int flag,String message);
        void bodySuccess(List<NewsBean> beanList);
    }
    interface GoodLifeView{
        void headError();
        void headSuccess(List<NewsBean> beanList);
        void bodyError(String message);
        void bodyEmpty(String message);
        void bodyNetError(String message);
        void bodySuccess(List<NewsBean> beanList);
    }
}
