/*
 * Sits between the news list view and NewsListModel. Request methods forward straight to the
 * model, and result callbacks from the model forward to the view, with setError turning a numeric
 * code into a view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.newslist;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class NewsListPresenter implements NewsListContract.NewsListPresenter {
    private NewsListContract.NewsListView mView;
    private NewsListModel mModel;

    /**
     * The model is created here with this presenter, so each presenter owns one model whose
     * callbacks return to it.
     */
    public NewsListPresenter(NewsListContract.NewsListView view) {
        mView = view;
        mModel = new NewsListModel(this);
    }

    @Override
    public void getDatas(String sectionId, String page) {
        mModel.getDatas(sectionId, page);
    }

    @Override
    public void getHeaderNum(String sectionId) {
        mModel.getHeaderNum(sectionId);
    }

    @Override
    public void getAdvData(String sectionId) {
        mModel.getAdvData(sectionId);
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        mView.setDatas(beanList, isMore);
    }

    /**
     * Codes 1 and 5 both become showMessage, and a code outside 0 to 5 matches no case and is
     * dropped. Example: setError(2, msg) calls mView.setEmpty(msg).
     */
    @Override
    public void setError(int num, String msg) {
        switch (num){
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setError(msg);
                break;
            case 4:
                mView.showLog(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setHeaderNum(int num) {
        mView.setHeaderNum(num);
    }

    @Override
    public void setHeaderError() {
        mView.setHeaderError();
    }

    @Override
    public void setAdvData(List<AdvHomeBean> beanList) {
        mView.setAdvData(beanList);
    }

    @Override
    public void setAdvError(String msg) {
        mView.setAdvError(msg);
    }
}
