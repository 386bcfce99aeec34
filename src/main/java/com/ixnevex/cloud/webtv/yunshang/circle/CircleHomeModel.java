/*
 * Fetches the circle tag list and reports the result to CircleHomePresenter. The request is a POST
 * whose URL carries a millisecond timestamp and whose body is encrypted with a key built from that
 * same timestamp. The reply is decoded with the same key. Outcomes are passed on as error code 0
 * for a failed request, 1 for missing data, or 2 for a server code other than 200.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleHomeModel implements CircleHomeContract.CircleModel {
    private CircleHomePresenter mPresenter;

    public CircleHomeModel(CircleHomePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getTopic() {
        // Built once per call and used in both the URL and the key, so the query timestamp and the
        // encryption key always match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String key = "Z5" + time + "AUTHOR_KEY_PLACEHOLDER";
        String url = "http://societyapi.example/api?timestamp=" + time;
        OkHttpUtils.postByte()
                .url(url)
                .content(DESedeUtil.encryptMode(key, "siteId=130&method=tagList"))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleTopic>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport or decoding failures become code 0, which the presenter shows
                        // as a network error.
                        Log.e("error_http", e.toString());
                        mPresenter.topicError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonCircleTopic response, int id) {
                        // Code 200 with data is a success; 200 with null data is code 1; any other
                        // code is code 2, with text from LoginUtils.getCircleMessage.
                        if (response.getCode() == 200) {
                            if (response.getData() != null) {
                                mPresenter.topicSuccess((List) response.getData());
                            } else {
                                mPresenter.topicError(1, "暂无任何话题！");
                            }
                        } else {
                            mPresenter.topicError(2, LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }
}
