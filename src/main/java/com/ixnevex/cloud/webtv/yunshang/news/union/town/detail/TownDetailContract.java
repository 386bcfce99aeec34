/*
 * Declares the three roles of a town detail screen. The screen has a top carousel of news, a
 * middle list of union items, a bottom recommendation list and a meeting room lookup. The view
 * calls the presenter's get methods, which hand the request to the model. The model reports each
 * outcome back through the presenter's set and meeting methods. The presenter forwards those to
 * the matching view callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public interface TownDetailContract {

    /**
     * Every callback here is driven by the presenter. Each section reports success and failure on
     * its own, so one section can fail while the others still show content.
     */
    interface TownDetailView {

        /**
         * 暂无内容提示
         *
         * @param result
         */
        void setEmpty(String result);

        /**
         * 获取指定类型列表失败
         *
         * @param result
         */
        void setError(String result);

        void setNetError(String result);

        void setTopError(String result);

        /**
         * With the shown model, code 0 means the server answered 200 with no items. Code 1 means a
         * network failure or any non-200 reply.
         */
        void setBottomError(int code, String result);

        void setTop(List<NewsBean> list);

        void setMiddle(List<UnionBean> list);

        void setBottom(List<UnionRecBean> list);

        void getMeetingSuccess(MeetingRoomBean bean);

        void getMeetingError();

    }

    /**
     * The get methods start loading; the set and meeting methods are the return path the model
     * calls once a reply has arrived.
     */
    interface TownDetailPresenter {

        void getTop(String sections);

        void getMiddle(String sections);

        void getBottom(String sections);

        void setTop(List<NewsBean> list);

        void setTopError(String result);

        void setMiddle(List<UnionBean> list);

        void setBottom(List<UnionRecBean> list);

        /**
         * The code is passed to the view unchanged, so its meaning is fixed by the model rather
         * than by the presenter.
         */
        void setBottomError(int code, String result);

        /**
         * 失败提示
         *
         * @param result
         */
        void setError(int code, String result);

        /**
         * 会议室
         *
         * @param id
         */
        void getMeetingRoom(String id);

        void getMeetingSuccess(MeetingRoomBean bean);

        void getMeetingError();

    }

    interface TownDetailModel {

        void getTop(String sections);

        void getMiddle(String sections);

        void getBottom(String sections);

        void getMeetingRoom(String id);

    }

}
