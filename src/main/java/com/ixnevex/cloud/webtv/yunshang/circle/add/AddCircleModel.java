/*
 * Sends each request of the add-topic screen to the circle API and reports the outcome to the
 * presenter given at construction. Every method follows the same steps: it takes the current time
 * to the millisecond, builds a key around it and puts the time in the URL. It then encrypts a
 * form-style parameter string with that key, posts it as bytes, and lets a decoding callback turn
 * the reply into a typed object. Only code 200 counts as success; other codes and transport errors
 * go to the presenter's error or fallback callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleAdd;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleCheckType;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleTopic;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddCircleModel implements AddCircleContract.AddCircleModel {
    private final AddCircleContract.AddCirclePresenter presenter;

    AddCircleModel(AddCircleContract.AddCirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getTagList() {
        // Both the key and the query string use this one formatted value, so they always carry the
        // same instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // Per-request encryption key built around the request timestamp
        String code = "YOUR_KEY_PREFIX" + time + "YOUR_KEY_SUFFIX";
        String url = "http://circle-api.example/api?timestamp=" + time;
        // The call is tagged with the application context so it can be cancelled by that tag. The
        // same code is handed to the callback, so the reply is decoded with the key the request
        // was encrypted with.
        OkHttpUtils.postByte().url(url).tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=tagList"))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonCircleTopic>(new JsonGenericsSerializator(), code) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call is dropped silently; only other failures reach the presenter.
                if (!call.isCanceled()) {
                    presenter.getTagError();
                }
            }

            @Override
            public void onResponse(JsonCircleTopic response, int id) {
                // A reply that decodes but carries any code other than 200 is reported the same
                // way as a transport failure.
                if (response.getCode() == 200) {
                    presenter.getTagSuccess(response.getData());
                } else {
                    presenter.getTagError();
                }
            }
        });
    }

    @Override
    public void postData(HashMap<String, String> map) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "YOUR_KEY_PREFIX" + time + "YOUR_KEY_SUFFIX";
        String url = "http://circle-api.example/api?timestamp=" + time;
        // Joins the map into key=value pairs separated by &, with no leading separator. For
        // example, {a=1, b=2} becomes a=1&b=2 or b=2&a=1, because HashMap iteration order is not
        // fixed. Keys and values are appended exactly as they are.
        Iterator iter = map.entrySet().iterator();
        StringBuilder result = new StringBuilder();
        while (iter.hasNext()) {
            HashMap.Entry entry = (HashMap.Entry) iter.next();
            if (result.length()>0)result.append("&");
            result.append(entry.getKey()).append("=").append(entry.getValue());
        }
        OkHttpUtils.postByte().url(url).tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, result.toString()))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonCircleAdd>(new JsonGenericsSerializator(), code) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    Log.e("addcircle", "提交失败1");
                    presenter.postError("提交失败！");
                }
            }

            @Override
            public void onResponse(JsonCircleAdd response, int id) {
                if (response.getCode() == 200) {
                    Log.e("addcircle", "提交成功");
                    // On success, the new topic id from the reply's data is passed to the
                    // presenter.
                    presenter.postSuccess(response.getData().getTopicId());
                } else if (response.getCode() == 155) {
                    presenter.postError("提交失败，您已被管理员限制言论！");
                } else {
                    // The logged line includes the reply code, which separates this case from the
                    // transport failure logged above.
                    Log.e("addcircle", "提交失败2" + response.getCode());
                    presenter.postError("提交失败！");
                }
            }
        });
    }

    @Override
    public void getUpToken(boolean isUp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "YOUR_KEY_PREFIX" + time + "YOUR_KEY_SUFFIX";
        String url = "http://circle-api.example/api?timestamp=" + time;
        // isUp is not sent to the server; the callback captures it and hands it back with the
        // token so the caller knows which request the token answers.
        OkHttpUtils.postByte().url(url).tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=getUpToken"))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), code) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!call.isCanceled()) {
                    presenter.getTokenError();
                }
            }

            @Override
            public void onResponse(JsonUpToken response, int id) {
                if (response.getCode() == 200) {
                    presenter.getTokenSuccess(response.getData(), isUp);
                } else {
                    presenter.getTokenError();
                }
            }
        });
    }

    @Override
    public void getCheckType(boolean isUp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "YOUR_KEY_PREFIX" + time + "YOUR_KEY_SUFFIX";
        String url = "http://circle-api.example/api?timestamp=" + time;
        OkHttpUtils.postByte().url(url).tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=siteInfo"))
                .mediaType(MediaType.parse("application/json;charset=utf-8")).build().execute(new DeCodeGenericsCallback<JsonCircleCheckType>(new JsonGenericsSerializator(), code) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Unlike the other requests, this failure path does not check for cancellation and
                // never reports an error. The presenter receives check type 0 instead, just as it
                // does for a non-200 reply.
                Log.e("error_http",e.getMessage() == null ? "null" : e.getMessage());
                presenter.setCheckType(0, isUp);
            }

            @Override
            public void onResponse(JsonCircleCheckType response, int id) {
                if (response.getCode() == 200) {
                    // The mode field of the siteInfo reply becomes the check type passed on to the
                    // view.
                    presenter.setCheckType(response.getData().getMode(), isUp);
                } else {
                    presenter.setCheckType(0, isUp);
                }
            }
        });
    }
}
