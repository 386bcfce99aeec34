/*
 * Sends the three shield requests (list, block, unblock) for the user in MyConfig.userName and
 * reports each outcome to the presenter. Every method builds a timestamp, derives a per-request
 * key from it, encrypts form-style parameters with DESedeUtil, and posts the bytes with
 * OkHttpUtils. The callback gets the same key and a JSON serializator to turn the reply into a
 * bean. A code of 200 counts as success; any other code is turned into a message by
 * LoginUtils.getCircleMessage.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.util.Log;
import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleShield;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleShieldModel implements CircleShieldContract.CircleShieldModel {

    /**
     * The concrete presenter is held so the callbacks can report results; the presenter creates
     * this model and passes itself in.
     */
    private CircleShieldPresenter mPresenter;

    public CircleShieldModel(CircleShieldPresenter circleShieldPresenter) {
        this.mPresenter = circleShieldPresenter;
    }

    @Override
    public void getShieldList() {
        // A new SimpleDateFormat per call avoids sharing that class, which is not thread-safe,
        // across requests; the pattern gives 17 digits down to milliseconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String timestamp = df.format(new Date());
        // The key depends on the timestamp, which also goes in the URL query, so each request is
        // encrypted with a different key and the same key must be used to read its reply.
        String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + timestamp;
        // Parameters are a form-style string; only the method name and, for block and unblock,
        // dstUsername differ between the three requests.
        String paramAes = "siteId=130&method=defriendList&username=" + MyConfig.userName;
        byte[] param = DESedeUtil.encryptMode(key, paramAes);
        // The body is the encrypted bytes, sent with a JSON media type; the tag is the context
        // held by ContextUtilts.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DeCodeGenericsCallback<JsonCircleShield>(new JsonGenericsSerializator(), key) {


            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", "" + e.getMessage());
                // 0 marks a transport failure, which the presenter shows as a network error page.
                mPresenter.getListError(0, "网络异常，加载失败！");
            }

            @Override
            public void onResponse(JsonCircleShield response, int id) {
                if (response.getCode() == 200) {
                    mPresenter.getListSuccess(response.getData());
                } else {
                    // 1 marks a reply with a non-200 code; the message comes from mapping that
                    // code.
                    mPresenter.getListError(1, LoginUtils.getCircleMessage(response.getCode()));
                }
            }
        });
    }

    @Override
    public void doBlock(String dstUsername, final ImageView imageView) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String timestamp = df.format(new Date());
        String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + timestamp;
        String paramAes = "siteId=130&method=block&username=" + MyConfig.userName + "&dstUsername=" + dstUsername;
        byte[] param = DESedeUtil.encryptMode(key, paramAes);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {


            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", "" + e.getMessage());
                mPresenter.blockError("网络异常，屏蔽失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getCode() == 200) {
                    mPresenter.blockSuccess("您已屏蔽该用户！",imageView);
                } else {
                    // A failure carries no ImageView, so the icon is left unchanged.
                    mPresenter.blockError(LoginUtils.getCircleMessage(response.getCode()));
                }
            }
        });
    }

    @Override
    public void undoBlock(String dstUsername, final ImageView imageView) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");//设置日期格式
        String timestamp = df.format(new Date());
        String key = "<KEY_PREFIX>" + timestamp + "<KEY_SUFFIX>";
        String url = "http://circle-api.example/api?timestamp=" + timestamp;
        String paramAes = "siteId=130&method=unblock&username=" + MyConfig.userName + "&dstUsername=" + dstUsername;
        byte[] param = DESedeUtil.encryptMode(key, paramAes);
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(param)
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build().execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {


            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", "" + e.getMessage());
                mPresenter.unBlockError("网络异常，取消失败！");
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                if (response.getCode() == 200) {
                    mPresenter.unBlockSuccess("解除屏蔽成功！",imageView);
                } else {
                    mPresenter.unBlockError(LoginUtils.getCircleMessage(response.getCode()));
                }
            }
        });
    }
}
