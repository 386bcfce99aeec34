/*
 * Declares the three roles of the picture news screen. The view renders the detail, the load
 * states and collect outcomes; the presenter takes requests from the view and results from the
 * model; the model makes the network calls. The presenter mirrors the view's callbacks, except
 * that one setError with a type code replaces the view's separate error, empty and network-error
 * methods.
 */
package com.ixnevex.cloud.webtv.yunshang.news.picturenews;

import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

public interface PictureNewsContract {
    interface PictureNewsView{

        void setDetail(PictureBean bean);

        void setError(String msg);

        void setEmpty(String msg);

        void setNetError(String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void cancelCollect();
    }

    interface PictureNewsPresenter{

        void getDetail(String newsId);

        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);

        void setDetail(PictureBean bean);

        /**
         * The model passes type 0 for a failed request, 2 when there is no content and 1 for any
         * other response code.
         */
        void setError(int errorType,String msg);

        void collectSuccess(String msg);

        void collectError(String msg);

        void cancelCollectSuccess();

        void cancelCollectError(String msg);

        void cancelCollect();
    }

    interface PictureNewsModel {

        void getDetail(String newsId);

        void count(String newsId);

        void collect(String newsId);

        void cancelCollect(String newsId);
    }
}
