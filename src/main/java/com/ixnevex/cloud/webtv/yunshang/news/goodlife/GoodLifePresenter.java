/*
 * Relays between GoodLifeView and GoodLifeModel, creating the model with itself as the callback
 * target. Requests pass straight to the model and results straight to the view, except body
 * failures, whose code picks which view method is called.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class GoodLifePresenter implements GoodLifeContract.GoodLifePresenter {

    private GoodLifeContract.GoodLifeView mView;
    private GoodLifeModel mModel;

    public GoodLifePresenter(GoodLifeContract.GoodLifeView mView) {
        this.mView = mView;
        mModel = new GoodLifeModel(this);
    }

    @Override
    public void getHeaderData() {
        mModel.getHeaderData();
    }

    @Override
    public void getBodyData() {
        mModel.getBodyData();
    }

    @Override
    public void headError() {
        mView.headError();
    }

    @Override
    public void headSuccess(List<NewsBean> beanList) {
        mView.headSuccess(beanList);
    }

    @Override
    public void bodyError(int code, String msg) {

        // Code 0 calls bodyNetError, 1 calls bodyEmpty, and any other value, including the model's
        // 2, calls bodyError.
        if (code == 0) {
            mView.bodyNetError(msg);
        } else if (code == 1) {
            mView.bodyEmpty(msg);
        } else {
            mView.bodyError(msg);
        }
    }

    @Override
    public void bodySuccess(List<NewsBean> beanList) {
        mView.bodySuccess(beanList);
    }

}
