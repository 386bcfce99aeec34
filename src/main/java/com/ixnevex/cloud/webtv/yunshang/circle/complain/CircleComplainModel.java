/*
 * Sends one report to the circle API over HTTP and hands the outcome to the presenter. Each call
 * builds a key from the current time, encrypts the request parameters with it and gives the same
 * key to the response callback for decoding. Network failures and non-200 codes both become
 * complainError; code 200 becomes complainSuccess.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleComplainModel implements CircleComplainContract.ComplainModel {

    private CircleComplainPresenter mPresenter;

    public CircleComplainModel(CircleComplainPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void doComplain(String topicId, String dstUsername, String type, String content) {
        // A fresh formatter is made per call. The pattern yields 17 digits, so code is 2 + 17 + 5
        // = 24 characters, and the same time string also goes into the URL query.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        String code = "Z5" + time + "KEY00";
        String url = "http://societyapi.example/api?timestamp=" + time;
        // The body is the parameter string encrypted with code, and username comes from the global
        // MyConfig.userName. The tag is the application context from ContextUtilts, which lets
        // requests be cancelled by that tag.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, "siteId=130&method=report" + "&username=" + MyConfig.userName + "&objectId=" + topicId + "&type=" + type
                        + "&content=" + content + "&dstUsername=" + dstUsername))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), code) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls are ignored, so a cancellation never shows an error
                        // message.
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() == null ? "null" : e.getMessage());
                            mPresenter.complainError("网络异常，请稍后再试！");
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Any other code is turned into a message by LoginUtils.getCircleMessage.
                        if (response.getCode() == 200) {
                            mPresenter.complainSuccess("举报成功！");
                        } else {
                            mPresenter.complainError(LoginUtils.getCircleMessage(response.getCode()));
                        }
                    }
                });
    }

}
