/*
 * Relays between the detail view and SmallVideoDetailModel in both directions. The request methods
 * pass their arguments straight to the model. The model calls the set/send methods when responses
 * arrive, and these forward to the view; only setError adds logic, choosing the view state by a
 * numeric type.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class SmallVideoDetailPresenter implements SmallVideoDetailContract.SmallVideoDetailPresenter {
    private SmallVideoDetailContract.SmallVideoDetailView mView;
    private SmallVideoDetailModel mModel;

    public SmallVideoDetailPresenter(SmallVideoDetailContract.SmallVideoDetailView view) {
        mView = view;
        // The model is created with this presenter, so every model callback lands here; the
        // presenter must exist before any request is made.
        mModel = new SmallVideoDetailModel(this);
    }

    @Override
    public void getDetail(String newId) {
        mModel.getDetail(newId);
    }

    @Override
    public void getComment(String page, String number, String newId) {
        mModel.getComment(page, number, newId);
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

    @Override
    public void setError(int type, String message) {
        // 0 leads to setNetError, 1 to setError and 2 to setEmpty. Any other type matches no case
        // and is dropped without a view update.
        switch (type) {
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.setError(message);
                break;
            case 2:
                mView.setEmpty(message);
                break;
        }
    }

    @Override
    public void setComment(List<CatchSmallBean.Comments> message, boolean isMore) {
        // The third view argument is always false from this path; only isMore comes from the
        // model.
        mView.setComment(message, isMore, false);
    }

    @Override
    public void setCommentError(String message) {
        mView.setCommentError(message);
    }

    @Override
    public void setCommentEmpty(String message) {
        mView.setCommentEmpty(message);
    }

    @Override
    public void setCommentMessage(String message) {
        mView.setCommentMessage(message);
    }

    @Override
    public void setLog(String message) {
        mView.setLog(message);
    }

    @Override
    public void sendSuccess(String message) {
        mView.sendSuccess(message);
    }

    @Override
    public void sendError(String message) {
        mView.sendError(message);
    }
}
