/*
 * Sets the three roles of the live list: the view shows results, the model fetches them, and the
 * presenter sits between and exposes getLiveList to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

public class LivesListContract {
    interface LiveListView {

        void error(String message);

        void success(List<LiveRoomBean> response);

        void empty();
    }

    interface LiveListModel {
        void getLiveList();
    }

    interface LiveListPresenter {
        void error(String message);

        void success(List<LiveRoomBean> response);

        void getLiveList();
    }

}
