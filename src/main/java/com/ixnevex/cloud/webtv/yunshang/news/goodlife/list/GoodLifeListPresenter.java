/*
 * Connects GoodLifeListActivity with GoodLifeListModel. It creates the model with itself as the
 * callback target and passes each view request through to it unchanged. Model results come back
 * through setTopNum, topNumError and setData to the same view methods, while setError turns the
 * model's numeric codes into the matching view call.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.list;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class GoodLifeListPresenter implements GoodLifeListContract.GoodLifeListPresenter {
    private GoodLifeListActivity mView;
    private GoodLifeListModel mModel;

    public GoodLifeListPresenter(GoodLifeListActivity view) {
        mView = view;
        mModel = new GoodLifeListModel(this);
    }
    @Override
    public void getTopNum(String id) {
        mModel.getTopNum(id);
    }

    @Override
    public void getData(String id, String lastId) {
        mModel.getData(id,lastId);
    }

    @Override
    public void setTopNum(int num) {
        mView.setTopNum(num);
    }

    @Override
    public void setData(List<NewsBean> beanList, boolean isMore) {
        mView.setData(beanList,isMore);
    }

    /**
     * Codes: 0 network error, 1 and 5 toast, 2 empty, 3 log only, 4 error state; any other code
     * does nothing.
     */
    @Override
    public void setError(int code, String msg) {
        switch (code){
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
                mView.showLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void topNumError() {
        mView.topNumError();
    }
}
