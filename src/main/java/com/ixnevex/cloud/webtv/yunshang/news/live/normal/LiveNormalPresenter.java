/*
 * Relays between LiveNormalActivity and LiveNoramlModel: getData goes to the model, and each
 * result the model reports is passed unchanged to the view method of the same name. The
 * constructor creates the model with this presenter, so one instance per activity owns the whole
 * chain.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveNormalBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenter {

    private LiveNoramlModel mModel;
    private LiveNormalActivity mView;

    public LiveNormalPresenter(LiveNormalActivity view) {
        mView = view;
        mModel = new LiveNoramlModel(this);
    }

    @Override
    public void getData(String newsId) {
        mModel.getData(newsId);
    }

    @Override
    public void setData(LiveNormalBean bean) {
        mView.setData(bean);
    }

    @Override
    public void setNetError(String msg) {
        mView.setNetError(msg);
    }

    @Override
    public void setError(String msg) {
        mView.setError(msg);
    }
}
