/*
 * Declares the view, presenter and model roles for the list. The presenter repeats the view's two
 * result methods so the model can report back through it.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo.homelist;

import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public interface SmallVideoListContract {

    interface SmallVideoListView{
        void setVideoList(List<CatchSmallBean.NewsDetail> beanList);
        void setError(String msg);
    }

    interface SmallVideoListPresenter{
        void getVideoList(String newsId);
        void setVideoList(List<CatchSmallBean.NewsDetail> beanList);
        void setError(String msg);
    }

    interface SmallViddeoListModel{
        void getVideoList(String newsId);
    }

}
