/*
 * Supplies the home screen's app configuration from Hawk storage: getConfig passes the stored
 * "config" AppConfigBean to the presenter's setConfig, or calls setConfigError when that key is
 * absent.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

/**
 * 首页 model
 */
public class HomeModel implements HomeContract.HomeModel {
    private HomePresenter mPresenter;

    public HomeModel(HomePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getConfig() {
        if (Hawk.contains("config")) {
            AppConfigBean bean = Hawk.get("config");
            mPresenter.setConfig(bean);
        } else {
            mPresenter.setConfigError();
        }
    }
}
