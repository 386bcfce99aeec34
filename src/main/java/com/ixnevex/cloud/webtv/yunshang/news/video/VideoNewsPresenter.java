/*
 * Mediates between VideoNewsActivity and VideoNewsModel. The constructor creates its own model and
 * passes itself in, so the two are paired one to one. Request methods such as getDetail, collect,
 * sendComment and count go straight to the model. The model's result callbacks go straight to the
 * activity. setError is the only method that does more than forward: it picks a view method from
 * the error kind.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public class VideoNewsPresenter implements VideoNewsContract.VideoNewsPresenter {

    /**
     * Typed as the concrete activity rather than the contract's view interface, so this presenter
     * only works with that screen.
     */
    private VideoNewsActivity mView;
    private VideoNewsModel mModel;

    public VideoNewsPresenter(VideoNewsActivity view) {
        this.mView = view;
        this.mModel = new VideoNewsModel(this);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void collect(String newsId) {
        mModel.collect(newsId);
    }

    @Override
    public void cancelCollect(String newsId) {
        mModel.cancelCollect(newsId);
    }

    @Override
    public void sendComment(String newsTitle, String catalogId, String type, String newsId, String userName, String content) {
        mModel.sendComment(newsTitle, catalogId, type, newsId, userName, content);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void setDetail(NormalNewsBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setError(int code, String msg) {
        // Same mapping as the town list presenter: 0 means network error, 1 means parse error and
        // 2 means empty. Any other code is dropped.
        switch (code) {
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

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    /**
     * Reached when a collect or cancel-collect call was canceled; it passes the event to the
     * activity without a message.
     */
    @Override
    public void cancelCollect() {
        mView.cancelCollect();
    }

}
