/*
 * Declares the view, presenter and model roles of the small-video list screen. Requests go from
 * presenter to model through getDatas, and results come back through the presenter's set methods
 * to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.fragment;

import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;

import java.util.List;

public interface SmallVideoFragmentContract {
    interface SVFragmentView {
       /**
        * SmallVideoFragment appends when isMore is true and replaces its list when it is false.
        */
       void setDatas(List<NewsBean> message, boolean isMore);
       void setError(String message);
       void setEmpty(String message);
       void setNetError(String message);
       void showMessage(String message);
       void showLog(String message);
    }

    interface SVFragmentPresenter {
        void getDatas(String sectionId, String page);
        void setDatas(List<NewsBean> message, boolean isMore);
        void setError(int type, String message);
    }

    interface SVFragmentModel {
        void getDatas(String sectionId, String page);
    }
}
