/*
 * Connects the player-detail view to a PlayerDetailModel that it creates for itself, passing view
 * requests down and model results back up. Errors come in tagged with a status: 1 goes to the
 * view's load-error handler, and any other value goes to its vote-error handler.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class PlayerDetailPresenter implements PlayerDetailContract.PlayerDetailPresenter {

	private final PlayerDetailContract.PlayerDetailView mView;
	private final PlayerDetailModel model;

	PlayerDetailPresenter(PlayerDetailContract.PlayerDetailView view) {
		this.mView = view;
		model = new PlayerDetailModel(this);
	}

	@Override
	public void onError(int loadStatus, String msg) {
		// Status 1 comes from loading details. The model uses 2 for every vote failure.
		if (loadStatus == 1) {
			mView.onError(msg);
		} else {
			mView.onVoteError(msg);
		}
	}

	@Override
	public void onSuccess(PlayerVOBean data) {

		mView.onSuccess(data);
	}

	@Override
	public void getPlayerDeatil(String playerId) {

		model.getPlayerDetail(playerId);

	}

	@Override
	public void vote(Integer actId, String phoneNum, Integer playerId) {
		model.vote(actId, phoneNum, playerId);
	}

	@Override
	public void onVoteSuccess() {
		mView.voteSuccess();
	}
}
