/*
 * Relays requests from the activity to the model and results from the model back to the activity,
 * which it holds as the concrete class.
 */
package com.ixnevex.cloud.webtv.yunshang.news.goodlife.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public class GoodLifeDetailPresenter implements GoodLifeDetailContract.GoodLifeDetailPresenter {

    private GoodLifeDetailActivity mView;
    private GoodLifeDetailModel mModel;

    public GoodLifeDetailPresenter(GoodLifeDetailActivity activity) {
        this.mView = activity;
        mModel = new GoodLifeDetailModel(this);
    }

    @Override
    public void getData(String id) {
        mModel.getData(id);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void setData(NormalNewsBean bean) {
        mView.setData(bean);
    }

    /**
     * Maps model error codes to view states: 0 to network error, 1 to general error, 2 to empty.
     * Any other code is ignored, so the overlay keeps its current status.
     */
    @Override
    public void setError(int errorCode, String msg) {
        switch (errorCode) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            default:
                break;
        }
    }
}
