/*
 * MVP contract of the teletext live feed: the model loads a page of entries after contentId, the
 * presenter turns the outcome into view states, and the view shows them.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public interface TeleTextLiveContract {

    interface TeleTextLiveView {

        void setDatas(List<TeleTextLiveBean> beanList, boolean isMore);

        void setError(String msg);

        void setEmpty(String msg);

        void setNoMore(String msg);

        void showMessage(String msg);
    }

    interface TeleTextLiveModel {

        void getDatas(String sceneId, String contentId, boolean isMore);
    }

    interface TeleTextLivePresenter {

        void getDatas(String sceneId, String contentId, boolean isMore);

        void setDatas(List<TeleTextLiveBean> beanList, boolean isMore);

        /**
         * errorId 0 is an empty first page, a positive id an error, a negative one a failed load-more.
         */
        void setError(int errorId, String msg);

        void setNoMore(String msg);
    }
}
