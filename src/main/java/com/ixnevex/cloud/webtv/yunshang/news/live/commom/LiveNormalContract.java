/*
 * Declares the view, presenter and model roles for a live program screen. Requests for a program
 * list, detail, playback address and click go from presenter to model, and the model reports
 * results through the presenter's callbacks, which relay them to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public interface LiveNormalContract {
    interface LiveNormalView{
        void setNetError(String msg);
        void setEmpty(String msg);
        void setError(String msg);
        void setDetail(ProgramDetailBean bean);
        void getPathSuccess(String url);
        void getPathError(String msg);
        void cancel();
    }
    interface LiveNormalPresenter{
        void getList(String proId);
        void getDetail(String proId);
        void getPlayPath(String name, String startTime, String endTime);

        void setDetail(ProgramDetailBean bean);

        /**
         * The type selects the view state in the presenter: 0 is a network error, 1 is empty, and
         * 2 is any other error.
         */
        void setDetailError(int type, String message);
        void getPathSuccess(String url);
        void getPathError(String msg);
        void cancel();

        void click(String proId);
    }
    interface LiveNormalModel{
        void getList(String proId);
        void getDetail(String proId);
        void getPlayPath(String name, String startTime, String endTime);
        void click(String proId);
    }
}
