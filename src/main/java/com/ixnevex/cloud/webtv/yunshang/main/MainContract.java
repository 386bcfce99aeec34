/*
 * Declares the view, presenter and model roles for the launch screen. The model runs the config
 * and token requests and reports to the presenter's four result callbacks, and the view receives
 * either a config or a failure.
 */
package com.ixnevex.cloud.webtv.yunshang.main;

import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;

public interface MainContract {

    interface MainView {
        // 配置信息获取成功回调
        void successConfig(AppConfigBean bean);

        // 配置信息获取失败回调
        void regainConfig();
    }

    interface MainPresenter {
        void getConfig();

        void compareToken();

        // 配置信息获取成功回调
        void setConfig(AppConfigBean bean);

        // 配置信息获取失败回调
        void configHttpError();

        // Token验证成功回调
        void compareSuccess(TokenBean token);

        // Token验证失败回调
        void compareError();
    }

    interface MainModel {
        void getConfig();

        void compareToken(String token);
    }
}
