/*
 * Declares the three roles of the town list screen. The view receives either a list or one of
 * three failure messages. The presenter starts loads and relays results. The model performs the
 * fetch.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

/**
 * 首页——底部
 */

public interface TownListContract {
    interface TownListView {
        /**
         * 设置列表
         *
         * @param beanList
         */
        void setDatas(List<UnionBean> beanList);

        /**
         * 错误信息
         *
         * @param msg
         */
        void setError(String msg);

        /**
         * 无数据
         *
         * @param msg
         */
        void setEmpty(String msg);

        /**
         * 无网络
         *
         * @param msg
         */
        void setNetError(String msg);
    }

    /**
     * Implementations turn the integer code from setError into one of the three view failure
     * callbacks.
     */
    interface TownListPresenter {
        /**
         * 获取联盟内容
         *
         * @param url
         */
        void getDatas(String url);

        /**
         * 赋值
         *
         * @param beanList
         */
        void setDatas(List<UnionBean> beanList);


        /**
         * 传递错误信息
         */
        void setError(int code, String msg);
    }

    interface TownListModel {
        /**
         * 获取联盟内容
         *
         * @param url
         */
        void getDatas(String url);
    }
}
