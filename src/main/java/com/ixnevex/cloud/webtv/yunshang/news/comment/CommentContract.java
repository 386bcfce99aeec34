/*
 * Declares the three roles of the comment screen. The view shows results, the presenter takes
 * requests from the view and results from the model, and the model carries out the requests. The
 * activity calls getComment with commentId "0" for the first page and with the last loaded
 * comment's id after that.
 */
package com.ixnevex.cloud.webtv.yunshang.news.comment;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public interface CommentContract {

    interface CommentModel {
        void getComment(String newsId, String commentId);
        void sendComment(String title, String sectionId, String type, String newsId, String nickName, String content);
    }

    interface CommentView {
        void setComment(List<NormalNewsBean.ArticleComment> beanList, boolean isMore);
        void sendSuccess(String msg);
        void sendError(String msg);
        void setError(String msg);
        void setNetError(String msg);
        void setEmpty(String msg);
        void showMessage(String msg);
        void showLog(String msg);
    }

    interface CommentPresenter {
        void getComment(String newsId, String commentId);
        void sendComment(String title, String sectionId, String type, String newsId, String nickName, String content);
        void setComment(List<NormalNewsBean.ArticleComment> beanList, boolean isMore);
        void sendSuccess(String msg);
        void sendError(String msg);
        /**
         * Takes a numeric code for the implementation to map to a view state, while the view has
         * separate setError, setNetError and setEmpty methods.
         */
        void setError(int code, String msg);
    }

}
