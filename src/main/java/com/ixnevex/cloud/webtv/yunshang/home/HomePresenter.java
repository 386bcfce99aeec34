/*
 * Passes the home screen's config request from HomeActivity to HomeModel and routes the result
 * back: a loaded AppConfigBean goes to initView, and a failure goes to setConfigError.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

public class HomePresenter implements HomeContract.HomePresenter {
    private HomeModel mModel;
    private HomeActivity mView;

    public HomePresenter(HomeActivity view) {
        super();
        this.mView = view;
        mModel = new HomeModel(this);
    }

    @Override
    public void getConfig() {
        mModel.getConfig();
    }

    @Override
    public void setConfigError() {
        mView.setConfigError();
    }

    @Override
    public void setConfig(AppConfigBean bean) {
        mView.initView(bean);
    }
}
