/*
 * Relays between LuckDrawFragment and its model. Requests from the view go straight to the model,
 * and results from the model go straight back to the view unchanged. The presenter builds the
 * model itself and passes itself in, so the model's callbacks land here.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public class LuckDrawFragmentPresenter implements LuckDrawFragmentContract.LuckDrawPresenter {
    private LuckDrawFragment mView;
    private LuckDrawFragmentModel mModel;

    public LuckDrawFragmentPresenter(LuckDrawFragment view) {
        this.mView = view;
        // Passing this lets the model call setTop and setLive back on this presenter.
        this.mModel = new LuckDrawFragmentModel(this);
    }

    @Override
    public void getTop(String catalogId) {
        mModel.getTop(catalogId);
    }

    @Override
    public void getLive(String catalogId) {
        mModel.getLive(catalogId);
    }

    @Override
    public void setTop(boolean isShow, List<NewsBean> beanList) {
        mView.setTop(isShow, beanList);
    }

    @Override
    public void setLive(boolean isShow, List<TeleTextBean> beanList) {
        mView.setLive(isShow, beanList);
    }
}
