/*
 * Splits the home screen into view, presenter and model roles: the model fetches the
 * configuration, the presenter relays it, and the view builds tabs or reports an error.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

/**
 * 首页 构成
 */
public interface HomeContract {
    //view层
    interface HomeView {
        void initView(AppConfigBean configBean);

        void setConfigError();
    }

    //presenter层
    interface HomePresenter {
        //获取配置
        void getConfig();

        void setConfig(AppConfigBean configBean);

        void setConfigError();
    }

    //model层
    interface HomeModel {
        void getConfig();
    }

}
