/*
 * Fetches the program list for one type with an HTTP GET, passing the type as the "type" query
 * parameter, and reports the outcome to its presenter. The JSON reply is parsed into
 * JsonProgramList. Its code and data decide whether the list is delivered or one of three error
 * kinds is reported.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class LiveFragmentModel implements LiveFragmentContract.LiveFragmentModel {
    private LiveFragmentPresenter mPresenter;

    public LiveFragmentModel(LiveFragmentPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(String pageType) {
        OkHttpUtils.get().url("http://livenews.example/media/qcyList")
                .addParams("type", pageType)
                .build().execute(new GenericsCallback<JsonProgramList>(new JsonGenericsSerializator()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures are kind 0, which the presenter shows as a network error.
                Log.e("error_http", String.valueOf(e.getMessage()));
                mPresenter.setError(0, "网络异常，加载失败！");
            }

            @Override
            public void onResponse(JsonProgramList response, int id) {
                // Code 200 with at least one item delivers the list. Code 200 with no items and
                // code 202 both become kind 1 (empty), and any other code is kind 2.
                if (response.getCode() == 200) {
                    if (response.getData() != null && response.getData().size() > 0) {
                        // The raw List cast lets the parsed data be handed on as the presenter's
                        // List<ProgramBean> parameter.
                        mPresenter.setData((List) response.getData());

                    } else {
                        mPresenter.setError(1, "暂无任何内容！");
                    }
                } else if (response.getCode() == 202){
                    mPresenter.setError(1, "暂无任何内容！");
                } else {
                    mPresenter.setError(2, "解析异常，加载失败！");
                }
            }
        });
    }
}
