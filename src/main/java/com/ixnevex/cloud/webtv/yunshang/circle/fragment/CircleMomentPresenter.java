/*
 * Sits between CircleMomentFragment and CircleMomentModel. It creates the model with itself as the
 * callback target and passes feed and comment requests straight down. It forwards the model's
 * asynchronous results to the fragment, with setError choosing which view method shows each
 * numeric error code.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleMomentPresenter implements CircleMomentContract.CircleMomentPresenter {
    private CircleMomentFragment mView;
    private CircleMomentModel mModel;

    public CircleMomentPresenter(CircleMomentFragment circleMomentFragment) {
        mView = circleMomentFragment;
        mModel = new CircleMomentModel(this);
    }

    @Override
    public void getContent(String userName, String lastId) {
        mModel.getContent(userName, lastId);
    }

    @Override
    public void setContent(List<CircleHomeBean> list, boolean isMore) {
        mView.setContent(list, isMore);
    }

    @Override
    public void sendComment(String topicId, String comment, String reply) {
        mModel.sendComment(topicId, comment, reply);
    }

    /**
     * Codes come from CircleMomentModel.getContent. Even codes are first-load outcomes: 0 network
     * goes to setNetError, 2 empty to setEmpty, 4 server status to setError. Odd codes happen
     * while paging: 1 and 5 go to showMessage, and 3 "no more" goes to setLog. There is no default
     * branch, so any other code is ignored.
     */
    @Override
    public void setError(int code, String message) {
        switch (code) {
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
    public void commentSuccess(int postId, String message, int type) {
        mView.commentSuccess(postId, message, type);
    }

    @Override
    public void commentError(String message) {
        mView.commentError(message);
    }
}
