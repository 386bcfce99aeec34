/*
 * Defines the ad screen's model, view and presenter roles; only the click count is declared.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

public interface AdvertisementContract {
    interface AdvertisementModel {
        void count(String newsId);
    }

    interface AdvertisementView {

    }

    interface AdvertisementPresenter{
        void count(String newsId);
    }
}
