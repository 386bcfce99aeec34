/*
 * Contracts for the catch-news screen's view, model and presenter. The activity calls the
 * presenter's request methods, which mirror the model's. The presenter takes model results and
 * passes them on to the view. Its single setError with an int is split on the view side into
 * empty, error and network-error setters, and its setComment has no isSelf flag because only the
 * activity inserts the user's own comment.
 */
package com.ixnevex.cloud.webtv.yunshang.news.catchnews;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public interface CatchNewsContract {

    interface CatchNewsView {

        void setEmpty(String msg);

        void setError(String msg);

        void setNetError(String msg);

        void setDetail(CatchSmallBean catchBean);

        /**
         * isMore appends a further page; isSelf puts the user's just-sent comment at the top
         * without counting a page.
         */
        void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore, boolean isSelf);

        void setCommentError(String msg);

        void setCommentEmpty(String msg);

        void setCommentMessage(String msg);

        void setLog(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);

    }

    interface CatchNewsModel {

        void getDetail(String newsId);

        /**
         * page and pageSize are strings; the activity sends a page number and "10".
         */
        void getComment(String page, String pageSize, String ucNewsId);

        void sendComment(String newsId, String comment, String userName, String nickName, String userAvatar);


        void count(String ucNewsId);
    }


    interface CatchNewsPresenter {

        void setDetail(CatchSmallBean catchBean);

        void setError(int i, String msg);

        void setComment(List<CatchSmallBean.Comments> beanList, boolean isMore);

        void setCommentError(String msg);

        void setCommentEmpty(String msg);

        void setCommentMessage(String msg);

        void setLog(String msg);

        void sendSuccess(String msg);

        void sendError(String msg);

        void getDetail(String newsId);

        void getComment(String page, String pageSize, String ucNewsId);

        void sendComment(String newsId, String comment, String userName, String nickName, String userAvatar);

        void count(String ucNewsId);

    }

}
