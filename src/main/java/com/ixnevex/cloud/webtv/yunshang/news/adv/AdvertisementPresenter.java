/*
 * Creates its own AdvertisementModel and passes click counts straight through to it; the view
 * reference is stored but never used here.
 */
package com.ixnevex.cloud.webtv.yunshang.news.adv;

public class AdvertisementPresenter implements AdvertisementContract.AdvertisementPresenter {
    private AdvertisementActivity mView;
    private AdvertisementModel mModel;

    public AdvertisementPresenter(AdvertisementActivity advertisementActivity) {
        this.mView=advertisementActivity;
        this.mModel=new AdvertisementModel(this);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }
}
