/*
 * Connects a news-list fragment to its model: request methods pass straight to the model, and
 * result methods pass straight to the fragment, except setError, which picks the fragment method
 * from the code.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class InformationFragmentPresenter implements InformationFragmentContract.InformationFragmentPresenter {

    private InformationFragment mView;
    private InformationFragmentModel mModel;

    public InformationFragmentPresenter(InformationFragment view) {
        this.mView = view;
        mModel = new InformationFragmentModel(this);
    }

    @Override
    public void getDatas(String innerCode, String id) {
        mModel.getDatas(innerCode, id);
    }

    @Override
    public void getHeaderNum(String innerCode) {
        mModel.getHeaderNum(innerCode);
    }

    @Override
    public void getAdvData(String innerCode) {
        mModel.getAdvData(innerCode);
    }

    @Override
    public void setDatas(List<NewsBean> beanList, boolean isFirst) {
        mView.setDatas(beanList, isFirst);
    }

    @Override
    public void setError(int code, String msg) {
        // Codes follow the model: 0, a first-load network failure, goes to setNetError; 2, no
        // content, goes to setEmpty; 3, a first-load parse failure, goes to setError. Codes 1 and
        // 5, failures on a later page, go to showMessage, and 4, no more pages, goes to showLog.
        // Any other code is ignored.
        switch (code) {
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
    public void setHeaderNum(int headerNum) {
        mView.setHeaderNum(headerNum);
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
