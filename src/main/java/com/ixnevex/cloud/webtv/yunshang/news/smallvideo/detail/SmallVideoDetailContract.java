/*
 * Declares the three roles of the small video detail page. The activity implements the view, the
 * presenter starts the four requests through the model and passes their results to the view
 * through its own callback methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public interface SmallVideoDetailContract {

    interface SmallVideoDetailPresenter {

        void count(String newsId);

        void getComment(String page, String pageSize, String newsId);

        void getDetail(String newsId);

        void sendComment(String newsId, String comment, String userName, String nickName, String headIcon);

        /**
         * Takes only a more flag; the view's version adds a self flag, which the activity uses for
         * comments it inserts itself.
         */
        void setComment(List<CatchSmallBean.Comments> commentsList, boolean more);

        void setDetail(CatchSmallBean catchSmallBean);

        void setError(int page, String error);

        void setLog(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);

        void setCommentError(String msg);

        void setCommentEmpty(String msg);

        void setCommentMessage(String msg);

    }

    /**
     * Methods the presenter calls on the activity to show the detail, comment pages, send results
     * and error states.
     */
    interface SmallVideoDetailView {

        void setDetail(CatchSmallBean catchSmallBean);

        void setEmpty(String msg);

        void setError(String error);

        void setNetError(String error);

        void setComment(List<CatchSmallBean.Comments> list, boolean more, boolean self);

        void setLog(String log);

        void sendSuccess(String msg);

        void sendError(String msg);

        void setCommentEmpty(String msg);

        void setCommentError(String msg);

        void setCommentMessage(String msg);

    }

    /**
     * Carries out the same four requests the presenter starts: view count, detail, comment page
     * and sending a comment.
     */
    interface SmallVideoDetailModel {

        void count(String newsId);

        void getDetail(String newsId);

        void getComment(String page, String pageSize, String newsId);

        void sendComment(String newsId, String comment, String userName, String nickName, String headIcon);

    }
}
