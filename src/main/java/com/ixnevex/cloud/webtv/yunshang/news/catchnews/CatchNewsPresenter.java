/*
 * Sits between CatchNewsActivity and CatchNewsModel. Request methods go unchanged to a model
 * created in the constructor, with this presenter as its callback target. Result methods go
 * straight on to the activity. The only logic is turning setError's numeric code into one of three
 * view states.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class CatchNewsPresenter implements CatchNewsContract.CatchNewsPresenter {

    private CatchNewsModel mModel;
    private CatchNewsActivity mView;

    /**
     * The model is built here with a reference back to this presenter. Results from every request
     * therefore come back through the set and send methods below.
     */
    public CatchNewsPresenter(CatchNewsActivity mView) {
        this.mView = mView;
        this.mModel = new CatchNewsModel(this);
    }

    @Override
    public void getDetail(String newsId) {
        mModel.getDetail(newsId);
    }

    @Override
    public void getComment(String page, String number, String newsId) {
        mModel.getComment(page, number, newsId);
    }

    @Override
    public void sendComment(String newsId, String content, String userName, String nickName, String userAvatar) {
        mModel.sendComment(newsId, content, userName, nickName, userAvatar);
    }

    @Override
    public void count(String newsId) {
        mModel.count(newsId);
    }

    @Override
    public void setDetail(CatchSmallBean bean) {
        mView.setDetail(bean);
    }

    /**
     * Code 0 maps to setNetError, 1 to setError and 2 to setEmpty. Any other code matches no case,
     * and nothing reaches the view.
     */
    @Override
    public void setError(int code, String msg) {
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

    /**
     * The third argument to the view is always false when it comes from here.
     */
    @Override
    public void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore) {
        mView.setComment(beanList, isMore, false);
    }

    @Override
    public void setCommentError(String msg) {
        mView.setCommentError(msg);
    }

    @Override
    public void setCommentEmpty(String msg) {
        mView.setCommentEmpty(msg);
    }

    @Override
    public void setCommentMessage(String msg) {
        mView.setCommentMessage(msg);
    }

    @Override
    public void setLog(String msg) {
        mView.setLog(msg);
    }

    @Override
    public void sendSuccess(String msg) {
        mView.sendSuccess(msg);
    }

    @Override
    public void sendError(String msg) {
        mView.sendError(msg);
    }

}
