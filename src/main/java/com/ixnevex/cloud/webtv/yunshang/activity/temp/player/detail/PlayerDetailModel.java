/*
 * Loads one player's details and submits a single vote by HTTP GET, and reports each result back
 * to the presenter given at construction. Neither method returns anything: results arrive later
 * through the library callbacks. Errors from loading details carry status 1 and errors from voting
 * carry status 2, so the presenter can route them to different view handlers. A call that was
 * canceled reports nothing at all.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.detail;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayer;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PlayerDetailModel implements PlayerDetailContract.PlayerDetailModel {

	private final PlayerDetailContract.PlayerDetailPresenter mPresenter;

	PlayerDetailModel(PlayerDetailContract.PlayerDetailPresenter playerDetailPresenter) {

		this.mPresenter = playerDetailPresenter;

	}

	@Override
	public void getPlayerDetail(String playerId) {
		// The request is tagged with the shared application context, which groups it with every
		// other request tagged by that same context.
		OkHttpUtils.get().url("http://act-api.example/player/details").addParams("playerId", playerId)
				.tag(ContextUtilts.getInstance().getmContext())
				.build().execute(new GenericsCallback<JsonPlayer>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int id) {

				// A canceled call is not reported, so cancelling pending requests shows the user
				// no error message.
				if (!call.isCanceled()) {
					mPresenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
				}

			}

			@Override
			public void onResponse(JsonPlayer response, int id) {
				// Only code 200 counts as success. Any other code is shown as the same generic
				// error as a network failure, and the server's message is dropped.
				if (response.getCode() == 200) {
					mPresenter.onSuccess(response.getData());
				} else {
					mPresenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
				}

			}
		});
	}

	@Override
	public void vote(Integer actId, String phoneNum, Integer playerId) {

		// The count is fixed at "1", so each call asks for exactly one vote. The phone number is
		// sent as the user name. Concatenating with "" turns a null Integer into the text "null"
		// rather than throwing.
		OkHttpUtils.get().url("http://act-api.example/vote/add").addParams("actId", actId + "").addParams("userName", phoneNum + "").addParams("playerId", playerId + "").addParams("number", "1").tag(ContextUtilts.getInstance().getmContext()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

				if (!call.isCanceled()) {
					mPresenter.onError(2, "投票失败");
				}

			}

			@Override
			public void onResponse(String response, int id) {
				Gson gson = new Gson();
				// Parsing is done here with Gson because StringCallback hands over the raw
				// response text.
				BaseBean data = gson.fromJson(response, BaseBean.class);
				switch (data.getCode()) {
					case 200:
						mPresenter.onVoteSuccess();
						break;
					// These listed codes and the default branch do the same thing: each passes the
					// server's message on with status 2.
					case 208:
					case 206:
					case 207:
					case 215:
					case 216:
						mPresenter.onError(2, data.getMessage());
						break;
					default:
						mPresenter.onError(2, data.getMessage());
				}
			}
		});
	}
}
