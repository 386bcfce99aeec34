/*
 * Relays the collection list's requests from CollectActivity to a CollectModel and routes the
 * model's callbacks back to the view. The model receives this presenter as its callback target, so
 * data flows from view to presenter to model, then back through the presenter to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.user.collect;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public class CollectPresenter implements CollectContract.CollectPresenter {

    private CollectModel mModel;
    private CollectActivity mView;
    /**
     * The view is assigned before the model is built because the model reports back through this
     * presenter to mView.
     */
    public CollectPresenter(CollectActivity mActivity) {
        mView=mActivity;
        this.mModel = new CollectModel(this);
    }

    @Override
    public void getData(String categoryId) {
        mModel.getData(categoryId);
    }
    @Override
    public void setDatas(List<NewsBean> beanList, boolean isMore) {
        mView.setDatas(beanList,isMore);
    }

    @Override
    public void setError(int msgType, String message) {
        // Maps the model's numeric error type to a view reaction. Types 1 and 5 both show a plain
        // message, and any other value is ignored.
        switch (msgType) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.showMessage(message);
                break;
            case 2:
                mView.setEmpty(message);
                break;
            case 3:
                mView.setLog(message);
                break;
            case 4:
                mView.setError(message);
                break;
            case 5:
                mView.showMessage(message);
                break;

        }
    }

    @Override
    public void cancelCollect() {
    }

    @Override
    public void cancelCollect(String followId) {
        mModel.cancelCollect(followId);
    }

    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }

    @Override
    public void cancelCollectError(String message) {
        mView.cancelCollectError(message);
    }
}
