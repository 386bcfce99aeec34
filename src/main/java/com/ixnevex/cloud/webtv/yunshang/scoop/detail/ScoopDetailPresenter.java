/*
 * Sits between ScoopDetailActivity and ScoopDetailModel. Requests from the activity go unchanged
 * to a model it creates itself, passing a reference back to this presenter. The model's
 * asynchronous results are then relayed to the matching view methods.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

public class ScoopDetailPresenter implements ScoopDetailContract.ScoopDetailPresenter {
    private ScoopDetailActivity mView;
    private ScoopDetailModel mModel;

    public ScoopDetailPresenter(ScoopDetailActivity view) {
        this.mView = view;
        mModel = new ScoopDetailModel(this);
    }

    @Override
    public void getDetail(String brokeId) {
        mModel.getDetail(brokeId);
    }

    @Override
    public void addAttention(String ID) {
        mModel.addAttention(ID);
    }

    @Override
    public void cancelAttention(String ID) {
        mModel.cancelAttention(ID);
    }

    @Override
    public void setDetail(ScoopListBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 comes from a transport failure and goes to setNetError, and code 1 comes from a
        // non-200 reply and goes to setError; any other code is dropped without telling the view.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
        }
    }

    @Override
    public void addSuccess() {
        mView.addSuccess();
    }

    @Override
    public void addError(String msg) {
        mView.addError(msg);
    }

    @Override
    public void cancelSuccess() {
        mView.cancelSuccess();
    }

    @Override
    public void cancelError(String msg) {
        mView.cancelError(msg);
    }
}
