/*
 * Declares the model, presenter and view roles for loading the sub-sections of one section id.
 * Requests go out as getData(sectionId), and results return to the view as a bean list or as an
 * empty, error or network-error message.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface Town2ListContract {
    interface Town2ListModel {
        void getData(String sectionId);
    }

    interface Town2ListPresenter {

        void getData(String sectionId);

        void setData(List<UnionBean> beanList);

        void setError(int code, String msg);
    }

    interface Town2ListView {

        void setData(List<UnionBean> beanList);

        void setEmpty(String msg);

        void setError(String msg);

        void setNetError(String msg);

    }
}
