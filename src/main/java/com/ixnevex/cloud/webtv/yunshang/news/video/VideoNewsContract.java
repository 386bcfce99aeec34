/*
 * Declares the three roles of the video news screen. The view calls the presenter's request
 * methods, and the presenter hands them to the model. The model reports back through the
 * presenter's result methods, which the presenter passes on to the view's matching methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.video;

import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

public interface VideoNewsContract {

    interface VideoNewsView {
        void setDetail(NormalNewsBean bean);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        /**
         * Takes no argument: the model's collect and cancel-collect requests both trigger it when
         * their call was canceled.
         */
        void cancelCollect();

        void sendSuccess(String msg);

        void sendError(String msg);
    }

    interface VideoNewsPresenter {
        void getDetail(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        /**
         * The presenter passes these six arguments to the model in the same order, and the model
         * sends them as form fields.
         */
        void sendComment(String newsTitle, String catalogId, String type, String newsId, String userName, String content);

        void count(String newsId);

        void setDetail(NormalNewsBean bean);

        void setError(int code, String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        /**
         * Result callback, not a request. It is distinct from cancelCollect(String), which starts
         * the cancel-collect call.
         */
        void cancelCollect();

        void sendSuccess(String msg);

        void sendError(String msg);
    }

    interface VideoNewsModel {
        void getDetail(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void sendComment(String newsTitle, String catalogId, String type, String newsId, String userName, String content);

        void count(String newsId);
    }
}
