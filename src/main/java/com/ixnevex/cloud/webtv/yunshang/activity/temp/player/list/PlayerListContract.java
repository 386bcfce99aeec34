/*
 * Groups the model, view and presenter interfaces for the player-list screen. The view asks the
 * presenter for pages and votes, the presenter hands these to the model, and the model's results
 * come back through the presenter to the view. Paging values travel as strings on the way down and
 * come back as an int page number.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

public class PlayerListContract {

	interface PlayerListModel {
		void getPlayerLiset(String actId, String page);

		void vote(int actId, String userName, Integer playerId);
	}

	interface PlayerListView {

		void onError();

		void onSuccess(List<PlayerVOBean> data);

		void onEmpty();

		void onVoteError(String msg);

		void onVoteSuccess();

		void notData();
	}

	interface PlayerListPresenter {

		void getData(String actId, String page);

		void onError(int loadStatus, String str);

		void onSuccess(List<PlayerVOBean> data, int page);

		void vote(int actId, String userName, Integer playerId);

		void onVoteSuccess();
	}

}
