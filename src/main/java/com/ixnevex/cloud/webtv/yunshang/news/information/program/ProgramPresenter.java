/*
 * Passes view requests on to ProgramModel and model results back to the view. The constructor
 * creates the model with this presenter, so every model callback returns here. setError turns the
 * model's numeric failure codes into the three error screens of the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class ProgramPresenter implements ProgramContract.ProgramPresenter{
    private ProgramContract.ProgramView mView;
    private ProgramModel mModel;

    public ProgramPresenter(ProgramContract.ProgramView view) {
        this.mView = view;
        mModel = new ProgramModel(this);
    }

    @Override
    public void getSection(String menuId, String type) {
        mModel.getSection(menuId,type);
    }

    @Override
    public void getHotNews(String section) {
        mModel.getHotNews(section);
    }

    @Override
    public void setSection(List<SectionBean> beanList) {
        mView.setSection(beanList);
    }

    @Override
    public void setError(int type, String msg) {
        // Code 0 is a network error, 1 is an error and 2 is empty, and any other code is dropped.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }

    @Override
    public void setNews(List<NewsBean> beanList) {
        mView.setNews(beanList);
    }

    @Override
    public void newsError() {
        mView.newsError();
    }
}
