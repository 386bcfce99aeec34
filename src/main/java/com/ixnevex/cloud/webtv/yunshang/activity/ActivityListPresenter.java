/*
 * Links the view and ActivityListModel: it creates a model bound to itself, forwards getDataList
 * to it, and passes the model's callbacks back to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.activity;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;

import java.util.List;

public class ActivityListPresenter implements ActivityListContract.ActivityListPresenter {

    private ActivityListContract.ActivityListView mView;
    private ActivityListModel mModel;

    public ActivityListPresenter(ActivityListContract.ActivityListView view) {
        mView = view;
        mModel = new ActivityListModel(this);
    }

    @Override
    public void getDataList() {
        mModel.getDataList();
    }

    @Override
    public void setData(List<ActivityListBean> list) {
        mView.setData(list);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 shows the empty state and code 1 the error state; any other code is dropped and
        // the view is left unchanged.
        if (code == 0) {
            mView.showEmpty(msg);
        } else if (code == 1) {
            mView.showError(msg);
        }
    }
}
