/*
 * Connects NormalNewsActivity and NormalNewsModel in both directions. The view calls the request
 * methods, which pass straight to the model. The model's callbacks call the result methods, which
 * pass straight to the view. The constructor builds the model with this presenter, so the two hold
 * references to each other. detailError is the only method that adds logic: it maps the model's
 * numeric error code to one of two view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public class NormalNewsPresenter implements NormalNewsContract.NormalPresenter {

    /**
     * The screen that receives every result; it is fixed for the presenter's lifetime.
     */
    private NormalNewsActivity mView;
    private NormalNewsModel mModel;

    /**
     * Creates its own model, so each presenter drives exactly one model, and results can only
     * reach the view after this constructor has run.
     */
    public NormalNewsPresenter(NormalNewsActivity view) {
        mView = view;
        mModel = new NormalNewsModel(this);
    }

    @Override
    public void commentSuccess(List<NormalNewsBean.ArticleComment> data) {
        mView.commentSuccess(data);
    }

    @Override
    public void commentError(int errorCode, String msg) {
        mView.commentError(errorCode, msg);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

    @Override
    public void setDetail(NormalNewsBean data) {
        mView.setDetail(data);
    }

    @Override
    public void detailError(int errorCode,String msg) {
        // Code 0 (network failure) shows an error and code 1 (non-200 reply) shows the empty
        // state; any other code is silently dropped.
        if (errorCode==0){
            mView.detailError(msg);
        }else if (errorCode==1){
            mView.showEmpty(msg);
        }
    }

    @Override
    public void collectSuccess(String msg) {
        mView.collectSuccess(msg);
    }

    @Override
    public void cancelCollectSuccess() {
        mView.cancelCollectSuccess();
    }

    @Override
    public void collectError(String msg) {
        mView.collectError(msg);
    }

    @Override
    public void cancelCollectError(String msg) {
        mView.cancelCollectError(msg);
    }

    @Override
    public void likeSuccess() {
        mView.likeSuccess();
    }

    @Override
    public void likeError(String msg) {
        mView.likeError(msg);
    }

    @Override
    public void cancelLikeSuccess() {
        mView.cancelLikeSuccess();
    }

    @Override
    public void cancelLikeError(String msg) {
        mView.cancelLikeError(msg);
    }

    @Override
    public void setAdv(List<AdvHomeBean> data) {
        mView.setAdv(data);
    }

    @Override
    public void advError() {
        mView.advError();
    }

    /**
     * This no-argument cancelCollect is the model's report that a collect or uncollect request was
     * cancelled; cancelCollect(String) below starts an uncollect request.
     */
    @Override
    public void cancelCollect() {
        mView.cancelCollect();
    }

    /**
     * Request methods add no checks; a null or empty ID is passed to the model unchanged and
     * becomes a request parameter.
     */
    @Override
    public void getDetail(String id) {
        mModel.getDetail(id);
    }

    @Override
    public void getComment(String id) {
        mModel.getComment(id);
    }

    @Override
    public void getAdv(String catalogId) {
        mModel.getAdv(catalogId);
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
    public void like(String id) {
        mModel.like(id);
    }

    @Override
    public void cancelLike(String id) {
        mModel.cancelLike(id);
    }

    @Override
    public void sendComment(String title, String catalogId, String catalogType, String articleId, String commentUser, String content) {
        mModel.sendComment(title, catalogId, catalogType, articleId, commentUser, content);
    }
}
