/*
 * Declares the view, presenter and model roles for the government list. The model fetches by
 * section id and reports to the presenter, which forwards the result to one of the view's four
 * callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface GovernmentListContract {

    interface GovernmentListView{
        void setDatas(List<UnionBean> beanList);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);
    }

    interface GovernmentListPresenter{
        void getDatas(String sectionId);
        void setDatas(List<UnionBean> beanList);
        void setError(int type,String msg);
    }

    interface GovernmentListModel{
        void getDatas(String sectionId);
    }

}
