/*
 * Links the player detail screen to its presenter. The presenter's start makes the view call init.
 * The article request ends in showSuccess, showEmpty or showError, and a vote ends in
 * showVoteInfo.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.votecampaign.voteplayerdetail;

import com.ixnevex.cloud.webtv.yunshang.entity.VoteInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.VotePlayerDetailBean;

import java.util.List;

public interface VotePlayerContract {
    interface VotePlayerView{
        void init();
        void showError();
        void showEmpty();
        void showSuccess(List<VotePlayerDetailBean> beanList);
        void showVoteInfo(VoteInfoBean bean);
    }

    interface VotePlayerPresenter{
        void start();
        void voteplayerDetailHttpInvoke(String playId);
        void voteForPlayer(String activityId, String playerName, String playerId);
    }
}
