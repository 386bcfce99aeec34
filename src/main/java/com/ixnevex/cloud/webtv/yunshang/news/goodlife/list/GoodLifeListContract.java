/*
 * Defines the contract for the good-life list page. The view asks the presenter for the top count
 * and pages of data. The presenter passes these requests to the model and sends the results back
 * to the view. Its setError takes a numeric code that chooses which view method reports the
 * failure.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface GoodLifeListContract {
    interface GoodLifeListModel{
        void getTopNum(String id);
        void getData(String id,String lastId);
    }
    interface GoodLifeListPresenter{
        void getTopNum(String id);
        void getData(String id,String lastId);
        void setTopNum(int num);
        void topNumError();
        void setData(List<NewsBean> beanList,boolean isMore);
        void setError(int code,String msg);
    }
    interface GoodLifeListView{
        void setTopNum(int num);
        void topNumError();
        void setData(List<NewsBean> beanList,boolean isMore);
        void setNetError(String msg);
        void setError(String msg);
        void setEmpty(String msg);
        void showMessage(String msg);
        void showLog(String msg);
    }
}
