/*
 * Issues the detail screen's HTTP requests through OkHttpUtils and reports each outcome to the
 * presenter given to the constructor, which is its only state. Detail, sign-check and comment
 * replies are parsed by GenericsCallback with JsonGenericsSerializator. The vote reply arrives as
 * a raw string and is parsed with Gson into BaseBean. Every request except clickAct is tagged with
 * the context from ContextUtilts. The error callbacks that report anything first skip cancelled
 * calls, so a cancelled request notifies nobody.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActDetails;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ActDetailsModel implements ActDetailsContract.ActDetailsModel {
    private final ActDetailsContract.ActDetailsPresenter presenter;

    public ActDetailsModel(ActDetailsContract.ActDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getActDetails(int actId, final int type) {
        OkHttpUtils.get()
                .url("http://testactapi.example/act/actDetails")
                .addParams("actId", String.valueOf(actId))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonActDetails>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Cancelled calls report nothing, so cancelling a request never surfaces
                        // as an error.
                        if(!call.isCanceled()){
                            if (type==0){
                                presenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }
                    }

                    @Override
                    public void onResponse(JsonActDetails response, int id) {
                        if (response.getCode() == 200) {
                            presenter.onSuccess(response.getData());

                        } else {
                            if (type==0){
                                // Code 2 makes the presenter route this detail failure to the
                                // view's onVoteError, not onError.
                                presenter.onError(2,  ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                            }
                        }

                    }
                });
    }

    @Override
    public void clickAct(Integer id) {
        OkHttpUtils.get()
                .url("http://testactapi.example/act/click")
                .addParams("actId", String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });
    }

    @Override
    public void vote(Integer actId, String phoneNum, Integer playerId) {
        // The vote count is always sent as 1. Because of string concatenation, a null phoneNum or
        // playerId is sent as the text "null".
        OkHttpUtils.get().url("http://testactapi.example/vote/add")
                .addParams("actId", actId + "")
                .addParams("userName", phoneNum + "")
                .addParams("playerId", playerId + "")
                .addParams("number", 1 + "")
                .tag(ContextUtilts.getInstance().getmContext())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    // Code 2 routes the failure to the view's onVoteError through the presenter.
                    presenter.onError(2, "投票失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                BaseBean data = gson.fromJson(response, BaseBean.class);

                // Only 200 counts as success. Codes 206, 207, 208, 215 and 216 pass the server's
                // message as a vote error. Any other code matches no case, so the view is never
                // told.
                switch (data.getCode()) {
                    case 200:
                        presenter.onVoteSuccess();
                        break;
                    case 206:
                        presenter.onError(2, data.getMessage());
                        break;
                    case 207:
                        presenter.onError(2, data.getMessage());

                        break;
                    case 208:
                        presenter.onError(2, data.getMessage());

                        break;
                    case 215:
                    case 216:
                        presenter.onError(2, data.getMessage());

                        break;
                }
            }
        });
    }

    @Override
    public void checkSign(String actId) {
        OkHttpUtils.post()
                .url("http://testactapi.example/player/isSign")
                .addParams("userName", MyConfig.userName)
                .addParams("actId", actId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (!call.isCanceled()) {
                            presenter.checkError("获取失败");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        if(response.getCode()==200){
                            presenter.checkSuccess();
                        }else {
                            presenter.checkError(response.getMessage());

                        }
                    }
                });
    }

    @Override
    public void addComment(String conent, int actId) {
        // Sends the text with fixed phone and nickName literals and the avatar from
        // MyConfig.headicon.
        OkHttpUtils.post()
                .url("http://testactapi.example/comment/add")
                .addParams("content",conent)
                .addParams("actId", actId + "")
                .addParams("phone", "11221")
                .addParams("nickName", "1112")
                .addParams("avatar", MyConfig.headicon)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (!call.isCanceled()) {
                            // Transport failures and non-200 replies both produce the same fixed
                            // message, so the view cannot tell them apart.
                            presenter.commentError("评论失败");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        if(response.getCode()==200){
                            presenter.commentSuccess();
                        }else {
                            presenter.commentError("评论失败");

                        }
                    }
                });
    }
}
