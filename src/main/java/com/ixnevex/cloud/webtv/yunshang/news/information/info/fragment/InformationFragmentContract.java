/*
 * Declares the view, presenter and model interfaces for one section's news list, which makes three
 * separate requests: a page of news, a header count and an advertisement list. The presenter
 * starts each request and passes its result on to the view, with setError's numeric code choosing
 * the view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface InformationFragmentContract {

    // Activity 视图层
    interface InformationFragmentView {

        void setDatas(List<NewsBean> beanList, boolean isFirst);

        void setHeaderNum(int headerNum);

        void setAdvData(List<AdvHomeBean> beanList);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void setHeaderError();

        void setAdvError(String msg);

        void showLog(String msg);

        void showMessage(String msg);

    }

    // Presenter 中间层，可以桥梁前面两层之间传递数据——较为简单的方法
    interface InformationFragmentPresenter {

        /**
         * The second argument is the news id sent with the page request; the model treats 0 and 1
         * as a first load and anything else as a later page.
         */
        void getDatas(String sectionId, String newsId);

        void getHeaderNum(String sectionId);

        void getAdvData(String sectionId);

        void setDatas(List<NewsBean> beanList, boolean isFirst);

        void setError(int code, String msg);

        void setHeaderNum(int headerNum);

        void setHeaderError();

        void setAdvData(List<AdvHomeBean> beanList);

        void setAdvError(String msg);

    }

    // Model 数据层：数据处理
    interface InformationFragmentModel {

        void getDatas(String sectionId, String newsId);

        void getHeaderNum(String sectionId);

        void getAdvData(String sectionId);

    }
}
