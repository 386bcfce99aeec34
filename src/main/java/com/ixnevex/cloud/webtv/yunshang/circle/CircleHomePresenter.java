/*
 * Links CircleHomeFragment and CircleHomeModel. getTopic is passed to the model and a success is
 * passed straight to the view. Error codes from the model pick the view callback.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleHomePresenter implements CircleHomeContract.CirclePresenter {
    private CircleHomeFragment mView;
    private CircleHomeModel mModel;

    public CircleHomePresenter(CircleHomeFragment view) {
        mModel = new CircleHomeModel(this);
        mView = view;
    }

    @Override
    public void getTopic() {
        mModel.getTopic();
    }

    @Override
    public void topicSuccess(List<CircleHomeBean.TagList> dataList) {
        mView.topicSuccess(dataList);
    }

    @Override
    public void topicError(int code, String msg) {
        // Code 0 means a network error, 1 an empty result and 2 a server error. Any other code is
        // ignored and the view is not updated.
        switch (code){
            case 0:
                mView.topicNetError(msg);
                break;
            case 1:
                mView.topicEmpty(msg);
                break;
            case 2:
                mView.topicError(msg);
                break;
        }
    }
}
