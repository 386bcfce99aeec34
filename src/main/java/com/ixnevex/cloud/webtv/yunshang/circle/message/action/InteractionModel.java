/*
 * Requests the current user's interaction messages from a remote API and sends a flag request for
 * a single message id, reporting to the presenter it was built with. Each request formats a
 * millisecond timestamp and builds a per-request key from it. The timestamp goes in the URL, the
 * parameter string is encrypted with the key as the body, and the same key is handed to the
 * callback that decodes the reply. getInteractionMessage passes success or failure to the
 * presenter along with the caller's type, while clearMessageTip only logs its outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.action;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonInteractionBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class InteractionModel implements InteractionContract.InteractionModel {

    private final InteractionContract.InteractionPresenter presenter;

    /**
     * The presenter is fixed at construction and receives every result of getInteractionMessage.
     */
    InteractionModel(InteractionContract.InteractionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getInteractionMessage(final int lastId, final int type) {
        // The pattern yields a 17-digit string from year to milliseconds. Because the key is
        // rebuilt from it on each call, every request and its reply use a key tied to that
        // request's timestamp parameter.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = df.format(new Date());
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, "siteId=130" + "&method=interactList" + "&username=" + MyConfig.userName + "&lastMsgId=" + lastId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonInteractionBean>(new JsonGenericsSerializator(), key) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        // A cancelled call is logged but not reported to the presenter as an
                        // error.
                        if (!call.isCanceled()) {
                            presenter.getMessageError();
                        }
                    }

                    @Override
                    public void onResponse(JsonInteractionBean response, int id) {
                        // Only code 200 counts as success; any other code is reported the same way
                        // as a network failure.
                        if (response.getCode() == 200) {
                            // getData is cast to a raw List, so its element type is not checked
                            // here. type is passed back unchanged, so the view gets the same value
                            // it asked with.
                            presenter.getMessageSuccess((List) response.getData(), type);
                        } else {
                            presenter.getMessageError();
                        }
                    }
                });
    }

    @Override
    public void clearMessageTip(final int msgId) {
        // Same key and URL scheme as getInteractionMessage, but the body names a different method
        // and carries msgId.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timestamp = df.format(new Date());
        String key = "KEY_PREFIX" + timestamp + "KEY_SUFFIX";
        String url = "http://societyapi.example/api?timestamp=" + timestamp;
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(key, "siteId=130" + "&method=flagInteract" + "&username=" + MyConfig.userName + "&msgId=" + msgId))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<BaseBean>(new JsonGenericsSerializator(), key) {
                    // Failures are only logged; the presenter is not told.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // Non-200 replies are ignored without any log entry.
                        if (response.getCode() == 200) {
                            Log.i("clear_tips", "success");
                        }
                    }
                });
    }
}
