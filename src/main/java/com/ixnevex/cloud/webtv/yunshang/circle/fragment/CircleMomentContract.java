/*
 * Declares the three roles for the circle moments list. The view receives content, error states
 * and comment results; the presenter both issues requests and relays results; the model fetches
 * content and sends comments. Paging is driven by lastId, and the view uses setContent's isMore
 * flag to choose between appending and replacing.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleMomentContract {

    public interface CircleMomentView {

        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        void setNetError(String netError);

        void setError(String error);

        void setEmpty(String error);

        void setLog(String log);

        void showMessage(String message);

        void commentSuccess(int postId,String message,int type);

        void commentError(String error);

    }

    public interface CircleMomentPresenter {

        void getContent(String userName, String lastId);

        void setContent(List<CircleHomeBean> beanList, boolean isMore);

        void setError(int type, String error);

        void sendComment(String topicId, String postContent, String dstUsername);

        void commentSuccess(int postId, String message, int type);

        void commentError(String error);
    }

    public interface CircleMomentModel {

        void getContent(String userName, String lastId);

        void sendComment(String topicId, String postContent, String dstUsername);
    }
}
