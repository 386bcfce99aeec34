/*
 * Groups the view, model and presenter interfaces for the player-detail screen.
 * PlayerDetailActivity implements the view side and calls the presenter's getPlayerDeatil and
 * vote. Results come back through onSuccess, onError, voteSuccess and onVoteError.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailContract {
    interface PlayerDetailView {
        void onError(String msg);

        void onVoteError(String msg);

        void onSuccess(PlayerVOBean data);

        void voteSuccess();
    }

    interface PlayerDetailModel {
        void getPlayerDetail(String playerId);

        void vote(Integer actId, String userName, Integer playerId);
    }

    interface PlayerDetailPresenter {
        void getPlayerDeatil(String playerId);

        void vote(Integer actId, String userName, Integer playerId);

        void onError(int code, String msg);

        void onSuccess(PlayerVOBean data);

        void onVoteSuccess();
    }
}
