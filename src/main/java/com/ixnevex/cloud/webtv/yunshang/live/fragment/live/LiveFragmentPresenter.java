/*
 * Sits between LiveFragment and the LiveFragmentModel it creates and binds to itself, passing
 * fetch requests down to the model and results back up to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramBean;

import java.util.List;

public class LiveFragmentPresenter implements LiveFragmentContract.LiveFragmentPresenter {
    private LiveFragment mView;
    private LiveFragmentModel mModel;
    public LiveFragmentPresenter(LiveFragment view) {
        this.mView = view;
        this.mModel = new LiveFragmentModel(this);
    }

    @Override
    public void getData(String actionType) {
        mModel.getData(actionType);
    }

    @Override
    public void setData(List<ProgramBean> jsonList) {
        mView.setData(jsonList);
    }

    @Override
    public void setError(int type, String msg) {
        // Maps the model's error kind to a view state: 0 is no network, 1 is empty and 2 is error;
        // any other kind is ignored, and the view is left unchanged.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setEmpty(msg);
                break;
            case 2:
                mView.setError(msg);
                break;
        }
    }
}
