/*
 * Relays between the view and a model that it creates for itself. getData goes to the model, and
 * the model's results pass back to the view unchanged, except that the error code is dropped and
 * only the message reaches the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public class ActivityTempPresenter implements ActivityTempContract.ActivityTempPresenter {

    private final ActivityTempContract.ActivityTempView mView;
    private final ActivityTempModel mModel;

    public ActivityTempPresenter(ActivityTempContract.ActivityTempView view) {
        mView = view;
        mModel = new ActivityTempModel(this);
    }

    @Override
    public void onError(int code,String message) {
        mView.onError(message);
    }

    @Override
    public void onSuccess(List<ActivityListTempBean> data) {
        mView.onSuccess(data);
    }

    @Override
    public void getData(int actId) {
        mModel.getData(actId);
    }
}
