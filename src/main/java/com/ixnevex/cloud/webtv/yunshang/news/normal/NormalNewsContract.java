/*
 * Declares the article detail screen's MVP roles. The model issues requests keyed by article id
 * for the detail, adverts, view count, comments, likes and collection. The presenter passes these
 * down and receives each outcome, and the view shows it. Success and failure come back as separate
 * callbacks, and the presenter and view repeat most of them under the same names.
 */
package com.ixnevex.cloud.webtv.yunshang.news.normal;

import com.ixnevex.cloud.webtv.yunshang.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

public interface NormalNewsContract {

    interface NormalView {
        void setDetail(NormalNewsBean bean);
        void detailError(String message);
        void setAdv(List<AdvHomeBean> advList);
        void showEmpty(String info);
        void advError();
        void likeSuccess();
        void cancelLikeSuccess();
        void likeError(String info);
        void cancelLikeError(String info);
        void sendSuccess(String info);
        void commentSuccess(List<NormalNewsBean.ArticleComment> commentList);
        void commentError(int num, String info);
        void sendError(String info);
        void collectSuccess(String info);
        void cancelCollect();
        void cancelCollectSuccess();
        void collectError(String info);
        void cancelCollectError(String info);
    }

    interface NormalPresenter {
        void getDetail(String articleId);
        void setDetail(NormalNewsBean bean);
        /**
         * Unlike NormalView.detailError, this takes a numeric code as well as the message, so the
         * presenter decides how a code reaches the view.
         */
        void detailError(int num, String msg);
        void getAdv(String output);
        void setAdv(List<AdvHomeBean> advList);
        void advError();
        /**
         * No interface here declares a result callback for count.
         */
        void count(String articleId);
        void sendComment(String userId, String articleId, String content, String commentId, String icon, String nickName);
        void sendSuccess(String toast);
        void sendError(String commentCannotBeBlank);
        void getComment(String articleId);
        void commentSuccess(List<NormalNewsBean.ArticleComment> commentList);
        /**
         * Has the same signature as NormalView.commentError, so the code can reach the view as is.
         */
        void commentError(int num, String info);
        void like(String articleId);
        void likeSuccess();
        void likeError(String info);
        void cancelLike(String articleId);
        void cancelLikeSuccess();
        void cancelLikeError(String info);
        void collect(String articleId);
        void cancelCollect(String articleId);
        void collectSuccess(String info);
        /**
         * This overload matches NormalView.cancelCollect(), while cancelCollect(String) matches
         * the request in NormalModel.
         */
        void cancelCollect();
        void cancelCollectSuccess();
        void collectError(String info);
        void cancelCollectError(String info);
    }

    interface NormalModel {
        void getDetail(String articleId);
        void getAdv(String output);
        void count(String articleId);
        void sendComment(String user, String articleId, String content, String commentId, String commentName, String commentIcon);
        void like(String articleId);
        void cancelLike(String articleId);
        void getComment(String articleId);
        void collect(String articleId);
        void cancelCollect(String articleId);
    }
}
