/*
 * Connects a list view to a LiveListModel it creates itself. It passes getLiveList to the model
 * and error to the view. It sorts each model result into the view's success or empty callback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live;

import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

public class LivesListPresenter implements LivesListContract.LiveListPresenter {
    private final LivesListContract.LiveListView view;
    private final LiveListModel model;

    public LivesListPresenter(LivesListContract.LiveListView view){
        this.view=view;
        model=new LiveListModel(this);
    }

    @Override
    public void error(String message) {
        view.error(message);
    }

    @Override
    public void success(List<LiveRoomBean> response) {
        // A null or zero-size list goes to empty and never to success, so the view only fills its
        // adapter with at least one room.
        if(response == null || response.size() == 0){
            view.empty();
            return;
        }
        view.success(response);
    }

    @Override
    public void getLiveList() {
        model.getLiveList();
    }
}
