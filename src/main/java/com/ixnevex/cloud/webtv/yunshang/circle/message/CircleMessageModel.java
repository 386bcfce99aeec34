/*
 * Asks the server to run systemMsgFlag for the current user through an encrypted, timestamped
 * POST. The request is built like the other circle requests: a millisecond timestamp in the URL, a
 * key derived from that timestamp, and a DESede-encrypted parameter string. Nothing is returned to
 * the caller.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class CircleMessageModel implements CircleMessageContract.CircleMessageModel {

    @Override
    public void systemMsgFlag() {
        // The 17-digit stamp, down to milliseconds, feeds both the key and the URL.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = sdf.format(new Date());
        final String key = "KEY_PREFIX" + date + "KEY_SUFFIX";
        String url = "http://api.example/api?timestamp=" + date;
        // Only the user name is sent; no item id is involved.
        String json = "siteId=130&method=systemMsgFlag&username=" + MyConfig.userName;
        OkHttpUtils
                .postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, json))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Cancelled calls, such as those cancelled by tag, are not logged; other
                        // failures are.
                        if(!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(response.getCode() == 200){

                        }

                    }
                });
    }
}
