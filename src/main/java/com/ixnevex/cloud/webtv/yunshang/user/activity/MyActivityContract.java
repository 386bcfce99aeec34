/*
 * Declares the view, presenter and model roles of the activity-list screen. The presenter takes an
 * integer error code, which it maps onto one of the view's three failure states, and getData flows
 * from presenter to model.
 */
package com.ixnevex.cloud.webtv.yunshang.user.activity;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;

import java.util.List;

/**
 * 契约
 */

public interface MyActivityContract {
    interface MyActivityView{
        void setData(List<ActivityListBean> beanList);
        void setError(String msg);//解析异常
        void setEmpty(String msg);//数据为空
        void setNetError(String msg);//网络异常
    }

    interface MyActivityPresenter{
        void setData(List<ActivityListBean> beanList);
        void setError(int code, String msg);
        void getData();
    }

    interface MyActivityModel{
        void getData();
    }
}
