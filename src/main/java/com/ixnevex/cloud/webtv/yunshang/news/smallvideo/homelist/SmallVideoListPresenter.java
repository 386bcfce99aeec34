/*
 * Relays between the list activity and its model. The constructor builds the model with itself as
 * the callback target. getVideoList passes the news id down, and setVideoList and setError pass
 * results straight up to the activity unchanged.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoListPresenter implements SmallVideoListContract.SmallVideoListPresenter {

    private SmallVideoListActivity mView;
    private SmallVideoListModel mModel;

    public SmallVideoListPresenter(SmallVideoListActivity mView) {
        this.mView = mView;
        this.mModel = new SmallVideoListModel(this);
    }

    @Override
    public void getVideoList(String newsId) {
        mModel.getVideoList(newsId);
    }

    @Override
    public void setVideoList(List<CatchSmallBean.NewsDetail> beanList) {
        mView.setVideoList(beanList);
    }

    @Override
    public void setError(String msg) {
        mView.setError(msg);
    }
}
