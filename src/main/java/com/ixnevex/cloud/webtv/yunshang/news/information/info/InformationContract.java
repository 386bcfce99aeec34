/*
 * Defines the three layers of the channel-tabs screen: the view shows results, the presenter both
 * starts a request and receives its outcome, and the model fetches data and reports back to the
 * presenter.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public interface InformationContract {

    // Activity 视图层
    interface InformationView {

        void setData(List<SectionBean> beanList);

        void setEmpty(String msg);

        void setError(String msg);

        void setNetError(String msg);

    }

    // Presenter 中间层，可以桥梁前面两层之间传递数据——较为简单的方法
    interface InformationPresenter {

        void getData(String id, String type);

        void setError(int code, String msg);

        void setData(List<SectionBean> beanList);

    }

    // Model 数据层：数据处理
    interface InformationModel {

        void getData(String id, String type);

    }
}
