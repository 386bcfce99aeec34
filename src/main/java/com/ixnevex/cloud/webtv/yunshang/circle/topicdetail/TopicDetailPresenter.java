/*
 * Connects the topic detail screen to its model in both directions. The activity's requests go to
 * the model: the topic header, a page of posts and sending a comment. The model answers through
 * this presenter's callbacks, which forward them to the activity. The only logic here is setError,
 * which sorts the model's numeric codes into the view's different ways of showing a failure.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.topicdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class TopicDetailPresenter implements TopicDetailContract.TopicDetailPresenter {
    /**
     * Held as the concrete activity, not as a contract interface, so every call below reaches
     * TopicDetailActivity methods directly.
     */
    private TopicDetailActivity mView;
    private TopicDetailModel mModel;

    public TopicDetailPresenter(TopicDetailActivity activity) {
        mView = activity;
        // The model gets this presenter so its request callbacks can come back through setDatas,
        // setError, setBase, setBaseError, commentSuccess and commentError.
        mModel = new TopicDetailModel(this);
    }

    @Override
    public void getBaseInfo(String topicId) {
        mModel.getBaseInfo(topicId);
    }

    @Override
    public void getDatas(String topicId, String lastId) {
        // lastId goes to the model unchanged; this presenter keeps no paging state of its own.
        mModel.getDatas(topicId, lastId);
    }

    @Override
    public void setDatas(List<CircleHomeBean> list, boolean isMore) {
        mView.setDatas(list, isMore);
    }

    /**
     * code 0: network error on the first page, 1: network error on a later page, 2: no post yet,
     * 3: no more posts, 4: server error on the first page, 5: server error on a later page.
     */
    @Override
    public void setError(int code, String msg) {
        // Codes 1 and 5 share a case, so a failure on a later page only shows a short message and
        // leaves the list in place. Any code outside 0 to 5 matches no case, and nothing reaches
        // the view.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
            case 5:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
        }
    }

    @Override
    public void sendComment(String topicId, String postContent, String dstUsername) {
        mModel.sendComment(topicId, postContent, dstUsername);
    }

    @Override
    public void commentSuccess(int postId, String msg, int code) {
        mView.commentSuccess(postId, msg, code);
    }

    @Override
    public void commentError(String msg) {
        mView.commentError(msg);
    }

    @Override
    public void setBase(CircleHomeBean.TagList bean) {
        mView.setBase(bean);
    }

    @Override
    public void setBaseError(String msg) {
        mView.setBaseError(msg);
    }
}
