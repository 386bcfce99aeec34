/*
 * Declares the three roles of the topic-detail screen as nested interfaces. The model issues
 * network requests, the presenter sits between model and view, and the view shows the results.
 * Requests such as getDetail or doLove go from presenter to model. The model reports back through
 * the presenter's success and error callbacks, most of which match view methods by name.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleDetailContract {

    interface CircleDetailView {

        void setDetail(CircleHomeBean circleHomeBean);

        void setNetError(String message);

        void setComment(List<CircleHomeBean.PostList> list);

        void setCommentError(String msg);

        void followSuccess(String s);

        void followError(String s);

        void doLoveSuccess();

        void undoLoveSuccess();

        void deleteSuccess();

        void deleteError(String msg);

        void doLoveError(String message);

        void undoLoveError(String msg);

        void commentSuccess(String s, int id);

        void commentError(String s);

        void deleteTopicError(String s);

        void deleteTopicSuccess();

        void checkPass();

        void checkUnPass(String message);

        void setError(String s);
    }

    /**
     * Carries traffic both ways: request methods that the model mirrors by name, and callbacks the
     * model invokes when a request ends.
     */
    interface CircleDetailPresenter{

        void setDetail(CircleHomeBean circleHomeBean);

        /**
         * In the model, type 0 means the detail request failed on the network, and 1 means the
         * server answered it with a non-200 code. Type 2 means loading comments failed in either
         * way.
         */
        void setError(int type,String message);

        void setComment(List<CircleHomeBean.PostList> list);

        void followSuccess(String message);

        void followError(String msg);

        void doLove(String topicId);

        void doLoveSuccess();

        void doLoveError(String message);

        void undoLove(String topicId);

        void undoLoveSuccess();

        void undoLoveError(String msg);

        /**
         * The model passes 1 when the comment replied to a named user and 0 for a plain comment.
         */
        void commentSuccess(String s,int type);

        void deleteTopicError(String s);

        void deleteTopicSuccess();

        void commentError(String error);

        void deleteError(String msg);

        void deleteSuccess();

        void deleteTopic(String topicId);

        void getComment(String topicId,String lastId);

        void getDetail(String topicId);

        void sendMessage(String topicId, String content, String dstUser);

        void doFollow(String dstUserName);

        void checkShield(String dstUser);

        /**
         * The model passes 1 with "success" only when messaging is allowed. Every refusal or
         * failure passes 0 with text to show.
         */
        void checkResult(int i,String message);

        void deleteComment(String postId);

    }

    /**
     * Each method starts one asynchronous request and returns at once. Results arrive later
     * through the presenter, not as return values.
     */
    interface CircleDetailModel{

        void getDetail(String topicId);

        void getComment(String topicId, String lastId);

        void doFollow(String dstUserName);

        void sendMessage(String topicId, String content, String dstUser);

        void doLove(String topicId);

        void undoLove(String topicId);

        void deleteTopic(String topicId);

        void checkShield(String username);

        void deleteComment(String postId);
    }

}
