/*
 * Makes the two network calls behind the add-meeting screen and reports each result back through
 * the presenter. addMeeting posts the post fields and the signed-in user's name, nickname and
 * avatar from MyConfig as form parameters, with long timeouts. getToken builds a key from the
 * current timestamp, sends an encrypted body, and hands the same key to the response decoder. Both
 * calls treat code 200 as success. Every failure is turned into a fixed message or an error
 * callback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.addmeeting;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUpToken;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

public class AddMeetingModel implements AddMeetingContract.AddMeetingModel {

    private AddMeetingPresenter mPresenter;

    public AddMeetingModel(AddMeetingPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void addMeeting(final String streetId, final String content, String type, final String imgs) {
        HashMap<String, String> map = new HashMap<>();
        map.put("streetId", streetId);
        map.put("content", content);
        map.put("type", type);
        // User fields come from the shared MyConfig values at call time.
        map.put("userName", MyConfig.userName);
        map.put("nickName", MyConfig.nickName);
        map.put("userAvatar", MyConfig.headicon);
        // Images are sent only for type "2"; for type "1" the null imgs value is never put in the
        // map.
        if ("2".equals(type)){
            map.put("images",imgs);
        }
        // 180000 ms gives the connect, read and write timeouts three minutes each, for large
        // requests.
        OkHttpUtils.post().url("http://livenewsapi.example/metting/add").params(map).tag(ContextUtilts.getInstance().getmContext()).build().connTimeOut(180000).readTimeOut(180000).writeTimeOut(180000).execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", e.getMessage() + "");
                mPresenter.addError("网络异常，提交失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                // Any code other than 200 is reported as a parse failure with a fixed message, and
                // the server's own text is not passed on.
                if (response.getCode() == 200) {
                    mPresenter.addSuccess("提交成功！");
                } else {
                    mPresenter.addError("解析异常，提交失败！");
                }
            }
        });
    }

    @Override
    public void getToken(final boolean isUpload) {
        // The 17-digit millisecond timestamp goes both into the query string and into the key.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String s = sdf.format(new Date());
        // request key: fixed prefix + timestamp + fixed suffix
        String key = "KEY_PREFIX" + s + "KEY_SUFFIX";
        String api = "http://societyapi.example/api?timestamp=" + s;
        // The request body is encrypted with the key, and the response callback is given the same
        // key.
        OkHttpUtils.postByte().url(api).tag(ContextUtilts.getInstance().getmContext()).
                content(DESedeUtil.encryptMode(key, "siteId=130&method=getUpToken")).mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DeCodeGenericsCallback<JsonUpToken>(new JsonGenericsSerializator(), key) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A cancelled call, for example one cancelled by its context tag, reports no
                // error.
                if (!call.isCanceled()) {
                    mPresenter.getTokenError(isUpload);
                }
            }

            @Override
            public void onResponse(JsonUpToken response, int id) {
                if (response.getCode() == 200) {
                    mPresenter.getTokenSuccess(response.getData(), isUpload);
                } else {
                    mPresenter.getTokenError(isUpload);
                }
            }
        });
    }
}
