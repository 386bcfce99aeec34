/*
 * Declares the three roles of the lucky-draw screen: the view receives banner and live results
 * with a show flag, the presenter takes both requests and both results, and the model declares the
 * two requests.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

/**
 * 幸运抽奖
 */
public interface LuckDrawFragmentContract {
    interface LuckDrawView {
        void setTop(boolean isShow, List<NewsBean> beanList);

        void setLive(boolean isShow, List<TeleTextBean> beanList);
    }

    interface LuckDrawPresenter {
        void getTop(String sections);

        void getLive(String catalogId);

        void setTop(boolean isShow, List<NewsBean> beanList);

        void setLive(boolean isShow, List<TeleTextBean> beanList);
    }

    interface LuckDrawModel {
        void getTop(String sections);

        void getLive(String catalogId);
    }
}
