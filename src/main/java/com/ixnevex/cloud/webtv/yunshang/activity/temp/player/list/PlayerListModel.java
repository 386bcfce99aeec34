/*
 * Requests pages of ten players for one event and submits single votes, reporting every outcome to
 * the presenter it was built with. A list result is passed on together with its page number, which
 * is parsed back out of the string that was sent. Canceled calls report nothing. A network failure
 * on the list uses status 1, while a non-200 list reply and every vote failure use status 2.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.player.list;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonPlayerList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class PlayerListModel implements PlayerListContract.PlayerListModel {

	private final PlayerListContract.PlayerListPresenter mPersenter;


	public PlayerListModel(PlayerListContract.PlayerListPresenter presenter) {

		this.mPersenter = presenter;
	}

	@Override
	public void getPlayerLiset(String actId, final String playerId) {
		OkHttpUtils.get().url("http://act-api.example/player/listByVote").addParams("actId", actId).addParams("page", playerId)
				.addParams("number", "10").tag(ContextUtilts.getInstance().getmContext())
				.build().execute(new GenericsCallback<JsonPlayerList>(new JsonGenericsSerializator()) {
			@Override
			public void onError(Call call, Exception e, int id) {
				// A canceled request is not reported, so cancelling by tag shows no error.
				if (!call.isCanceled()) {
					mPersenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
				}
			}

			@Override
			public void onResponse(JsonPlayerList response, int id) {
				if (response.getCode() == 200) {

					// The raw List cast passes the data on without checking its element type. The
					// page number tells the presenter whether this is the first page.
					mPersenter.onSuccess((List) response.getData(), Integer.parseInt(playerId));

				} else {
					// A reply that arrives but is not 200 uses status 2, unlike the network
					// failure above, which uses 1.
					mPersenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
				}

			}
		});
	}

	@Override
	public void vote(int actId, String userName, Integer playerId) {
		// Each call asks for exactly one vote. Concatenating with "" turns null values into the
		// text "null".
		OkHttpUtils.get().url("http://act-api.example/vote/add").addParams("actId", actId + "").addParams("userName", userName + "")
				.addParams("playerId", playerId + "").addParams("number", "1").tag(ContextUtilts.getInstance().getmContext()).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

				if (!call.isCanceled()) {
					mPersenter.onError(2, "投票失败");
				}

			}

			@Override
			public void onResponse(String response, int id) {
				Gson gson = new Gson();
				// The raw text from StringCallback is parsed here with Gson.
				BaseBean data = gson.fromJson(response, BaseBean.class);
				switch (data.getCode()) {
					case 200:
						mPersenter.onVoteSuccess();
						break;
					// All codes other than 200, whether listed here or caught by default, pass the
					// server's message on with status 2.
					case 208:
					case 206:
					case 207:
					case 215:
					case 216:
						mPersenter.onError(2, data.getMessage());
						break;
					default:
						mPersenter.onError(2, data.getMessage());
				}
			}
		});
	}
}
