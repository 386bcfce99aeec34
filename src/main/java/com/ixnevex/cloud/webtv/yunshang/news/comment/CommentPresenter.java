/*
 * Passes the comment screen's load and send requests to a CommentModel it creates itself, and
 * routes the model's results back to the CommentActivity. setError maps the model's numeric flags
 * onto different view calls. Even flags come from a first-page load and odd flags from a load of
 * more comments.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public class CommentPresenter implements CommentContract.CommentPresenter {
    private CommentActivity mView;
    private CommentModel mModel;

    public CommentPresenter(CommentActivity view) {
        this.mView = view;
        // The model gets this presenter as its callback target, so the two refer to each other for
        // the life of the screen.
        this.mModel = new CommentModel(this);
    }
    @Override
    public void getComment(String newsId, String id) {
        mModel.getComment(newsId, id);
    }

    @Override
    public void sendComment(String title, String catalogId, String type, String id, String commentUser, String content) {
        mModel.sendComment(title,catalogId,type,id,commentUser,content);
    }

    @Override
    public void setError(int flag,String message) {
        // Flags 0 to 5 are the values CommentModel produces. Any other value matches no case and
        // is dropped without a view call.
        switch (flag){
            case 0://下拉刷新
                mView.setNetError(message);
                break;
            case 1://上拉加载
                mView.showMessage(message);
                break;
            case 2://下拉刷新
                mView.setEmpty(message);
                break;
            case 3://上拉加载
                mView.showLog(message);
                break;
            case 4://下拉刷新
                mView.setError(message);
                break;
            case 5://上拉加载
                mView.showMessage(message);
                break;
        }
    }

    @Override
    public void setComment(List<NormalNewsBean.ArticleComment> beanList, boolean isMore) {
        mView.setComment(beanList,isMore);
    }

    @Override
    public void sendError(String message) {
        mView.sendError(message);
    }

    @Override
    public void sendSuccess(String message) {
        mView.sendSuccess(message);
    }
}
