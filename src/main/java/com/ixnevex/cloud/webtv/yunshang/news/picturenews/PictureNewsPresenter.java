/*
 * Relays picture-news requests from the activity to the model and routes the model's results back
 * to the activity. The view calls getDetail, count, collect and cancelCollect with an id, and each
 * one is passed straight to the model. The model is built with this presenter and reports back
 * through setDetail, setError and the collect callbacks, each forwarded to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

public class PictureNewsPresenter implements PictureNewsContract.PictureNewsPresenter {

    private PictureNewsActivity mView;
    private PictureNewsModel mModel;

    public PictureNewsPresenter(PictureNewsActivity context) {
        mView = context;
        // The model gets this presenter so its callbacks can reach the view, which is assigned on
        // the line above.
        mModel = new PictureNewsModel(this);
    }

    @Override
    public void getDetail(String id) {
        mModel.getDetail(id);
    }

    @Override
    public void count(String id) {
        mModel.count(id);
    }

    @Override
    public void collect(String id) {
        mModel.collect(id);
    }

    @Override
    public void cancelCollect(String id) {
        mModel.cancelCollect(id);
    }

    @Override
    public void setDetail(PictureBean mData) {
        mView.setDetail(mData);
    }

    @Override
    public void setError(int code, String msg) {
        // Maps the model's code to a view state: 0 shows a network error, 1 a general error, and
        // any other value (for example 2 or -1) the empty state.
        if (code == 0) {
            mView.setNetError(msg);
        } else if (code == 1) {
            mView.setError(msg);
        } else {
            mView.setEmpty(msg);
        }
    }

    @Override
    public void collectSuccess(String msg) {
        mView.collectSuccess(msg);
    }

    @Override
    public void collectError(String msg) {
        mView.collectError(msg);
    }

    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }

    @Override
    public void cancelCollectError(String msg) {
        mView.cancelCollectError(msg);
    }
    /**
     * Unlike the id-taking overload, this one goes to the view rather than the model.
     */
    @Override
    public void cancelCollect() {
        mView.cancelCollect();
    }
}
