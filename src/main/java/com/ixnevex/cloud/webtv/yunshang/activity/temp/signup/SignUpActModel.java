/*
 * Performs the sign-up screen's four HTTP requests through OkHttpUtils: loading the activity's
 * form fields, fetching a media upload token, posting the joined form, and checking sign-up
 * status. Each response body is parsed into a typed bean by a GenericsCallback with a
 * JsonGenericsSerializator, and the result is handed to the presenter passed to the constructor. A
 * reply counts as a success only when the server's code is 200. Every request is tagged with the
 * application context from ContextUtilts, and failures of cancelled calls are not reported.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityView;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonQiniuToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

public class SignUpActModel implements SignUpActContract.SignUpActModel {

    /**
     * Receives every result; the model keeps no other state, so overlapping requests report
     * independently in whatever order they finish.
     */
    private final SignUpActContract.SignUpActPresenter presenter;

    SignUpActModel(SignUpActContract.SignUpActPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getActView(int actId) {


        // GET with actId sent as a decimal string; the tag groups this request with the others so
        // they can be cancelled together through OkHttpUtils.
        OkHttpUtils.get().url("http://testactapi.sample-tv.example/act/playerView").addParams("actId", String.valueOf(actId)).tag(ContextUtilts.getInstance().getmContext()).build()
                .execute(new GenericsCallback<JsonActivityView>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is reported unless the call was cancelled.
                        if (!call.isCanceled()) {
                            presenter.onError(1, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onResponse(JsonActivityView response, int id) {
                        // A failed transport is reported with code 1 and a non-200 reply with code
                        // 2, both with the same localized error string, so callers can tell the
                        // two cases apart only by the code.
                        if (response.getCode() == 200) {
                            presenter.onSuccess(response.getData());
                        } else {
                            presenter.onError(2, ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }

                    }
                });

    }

    @Override
    public void getQiuniuToken() {
        // The siteId parameter is a fixed value that combinationData in the presenter also sends
        // with the sign-up form.
        OkHttpUtils
                .get()
                .url("http://testactapi.sample-tv.example/media/token")
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonQiniuToken>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Token failure is reported unless the call was cancelled.
                        if (!call.isCanceled()) {
                            presenter.getTokenError();
                        }
                    }

                    @Override
                    public void onResponse(JsonQiniuToken response, int id) {
                        // A code other than 200 is reported as a token error.
                        if (response.getCode() == 200) {
                            QiniuTokenBean data = response.getData();
                            presenter.getTokenSuccess(data);
                        } else {
                            presenter.getTokenError();
                        }
                    }
                });
    }

    @Override
    public void uploadData(HashMap<String, String> params) {
        // Posts the form-encoded map exactly as the presenter built it; the model adds no fields
        // of its own.
        OkHttpUtils
                .post()
                .url("http://testactapi.sample-tv.example/player/joinAct")
                .params(params)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!call.isCanceled()) {
                            presenter.uplodError(ContextUtilts.getInstance().getmContext().getString(R.string.error_sign));
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // A non-200 reply passes the server's own message to the view, while a
                        // transport failure uses the fixed sign-up error string.
                        if (response.getCode() == 200) {
                            presenter.signSuccess();
                        } else {
                            presenter.uplodError(response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void checkSign(String actId) {
        // The user name is read from the static MyConfig field when the request is built, so it
        // must already be set before the check is made.
        OkHttpUtils
                .post()
                .url("http://testactapi.sample-tv.example/player/isSign")
                .addParams("userName", MyConfig.userName)
                .addParams("actId", actId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if (!call.isCanceled()) {
                            presenter.checkError(ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        // The code alone decides the outcome; a 200 reply triggers checkSuccess
                        // with no body data, and any other code forwards the server message to
                        // checkError.
                        if (response.getCode() == 200) {

                            presenter.checkSuccess();

                        } else {
                            presenter.checkError(response.getMessage());
                        }
                    }
                });
    }
}
