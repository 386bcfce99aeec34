/*
 * Fetches one page of activities for a fixed site over HTTP GET and reports the outcome to the
 * presenter it was built with. A 200 code in the parsed response passes the data on. A failed
 * request reports error code 1, and any other response code reports error code 2, both with the
 * same message string.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonActivityTemp;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ActivityTempModel implements ActivityTempContract.ActivityTempModel{

    private ActivityTempContract.ActivityTempPresenter presenter;

    public ActivityTempModel(ActivityTempContract.ActivityTempPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getData(int actId) {
        OkHttpUtils
                .get()
                .url("http://act-api.example/act/listBySite")
                .addParams("siteId", "127")
                .addParams("actId", String.valueOf(actId))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonActivityTemp>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view gets neither callback for
                        // it.
                        if (call.isCanceled()) {
                            return;
                        }
                        presenter.onError(1,ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                    }
                    @Override
                    public void onResponse(JsonActivityTemp response, int id) {
                        // Success is judged by the code field of the parsed body; the data may
                        // still be null or empty, which the view handles.
                        if (response.getCode() == 200) {
                            presenter.onSuccess(response.getData());
                        } else {
                            presenter.onError(2,ContextUtilts.getInstance().getmContext().getString(R.string.error_str));
                        }
                    }

                });
    }
}
