/*
 * Connects the small-video fragment to its model: it builds the model with itself as the callback,
 * forwards data requests to it and passes the results to the view. The numbered error codes from
 * the model are turned into different view reactions.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class SmallVideoFragmentPresenter implements SmallVideoFragmentContract.SVFragmentPresenter {

    private SmallVideoFragmentModel mModel;
    private SmallVideoFragment mView;

    public SmallVideoFragmentPresenter(SmallVideoFragment view) {
        this.mView = view;
        mModel = new SmallVideoFragmentModel(this);
    }

    @Override
    public void getDatas(String sectionId, String page) {
        mModel.getDatas(sectionId, page);
    }

    @Override
    public void setError(int code, String errorInfo) {
        // Codes 0 and 4 switch the view to a network or error state, 1 and 5 show a short message,
        // 2 shows the empty state and 3 is only logged; any other code is ignored.
        switch (code) {
            case 0:
                mView.setNetError(errorInfo);
                break;
            case 1:
                mView.showMessage(errorInfo);
                break;
            case 2:
                mView.setEmpty(errorInfo);
                break;
            case 3:
                mView.showLog(errorInfo);
                break;
            case 4:
                mView.setError(errorInfo);
                break;
            case 5:
                mView.showMessage(errorInfo);
                break;
        }
    }


    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        // isMore is false for the first page and true for later pages, as set by the model.
        mView.setDatas(beanList, isMore);
    }
}
