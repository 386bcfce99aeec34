/*
 * Declares the view, presenter and model roles for an activity list: the model fetches a page by
 * id and reports to the presenter, which passes the result on to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public interface ActivityTempContract {

    interface ActivityTempView {
        void onError(String message);

        void onSuccess(List<ActivityListTempBean> data);

    }

    interface ActivityTempPresenter{

        void onError(int code ,String message);

        void onSuccess(List<ActivityListTempBean> data);

        void getData(int actId);
    }

    interface ActivityTempModel{

        void getData(int actId);

    }
}
