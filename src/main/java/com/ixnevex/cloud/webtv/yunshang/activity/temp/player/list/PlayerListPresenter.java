/*
 * Relays player-list and vote requests from the view to a PlayerListModel it creates with itself
 * as the callback, then maps the model's results and errors onto the matching view callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListPresenter implements PlayerListContract.PlayerListPresenter {

    private final PlayerListContract.PlayerListView mView;
    private final PlayerListModel mModel;

    public PlayerListPresenter(PlayerListContract.PlayerListView view) {
        this.mView = view;
        this.mModel = new PlayerListModel(this);
    }

    @Override
    public void onError(int what, String error) {
        // Error code 1 shows the general error state and drops the message; any other code is
        // treated as a vote failure and passes the message on.
        if (what == 1) {
            mView.onError();
        } else {
            mView.onVoteError(error);
        }


    }

    @Override
    public void onSuccess(List<PlayerVOBean> datas, final int action) {
        // Null and empty lists are handled alike: action 0 shows the empty state, and any other
        // action signals that no more data came back.
        if (datas == null || datas.size() == 0) {
            if (action == 0) {
                mView.onEmpty();
            } else {
                mView.notData();
            }

        } else {
            mView.onSuccess(datas);
        }
    }

    @Override
    public void getData(String orderBy, String playerName) {
        mModel.getPlayerLiset(orderBy, playerName);
    }

    @Override
    public void vote(int actId, String userName, Integer playerId) {

        mModel.vote(actId, userName, playerId);

    }

    @Override
    public void onVoteSuccess() {
        mView.onVoteSuccess();
    }


}
