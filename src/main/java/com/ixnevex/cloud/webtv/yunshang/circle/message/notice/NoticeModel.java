/*
 * Fetches one page of system notices for the current user and reports the outcome to the
 * presenter. Each call stamps the request with the current time to the millisecond, builds a key
 * from that stamp, encrypts the form-style query with that key, and posts it as a byte body. The
 * same key goes to the decoding callback for reading the reply. A reply with code 200 goes to the
 * presenter with the caller's type unchanged; any other code or a failed call, unless it was
 * cancelled, goes to the error path.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.notice;

import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCircleNotice;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.MediaType;

public class NoticeModel implements NoticeContract.NoticeModel {


    private final NoticeContract.NoticePresenter presenter;

    NoticeModel(NoticeContract.NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getNoticeData(int lastMsgId, final int type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = sdf.format(new Date());
        // The key changes with every request because it contains the timestamp, and the same
        // timestamp is also put in the URL.
        final String code = "<USER_SIGN>" + time + "<APP_KEY>";
        // lastMsgId is the paging cursor; 0 asks for the newest page.
        String content = "siteId=130&method=systemMsg&username=" + MyConfig.userName + "&lastMsgId=" + lastMsgId;
        String url = "http://societyapi.example/api?timestamp=" + time;

        // The body is DESede-encrypted with the per-request key, and the callback gets the same
        // key so it can decode the JSON reply.
        OkHttpUtils.postByte()
                .url(url)
                .tag(ContextUtilts.getInstance().getmContext())
                .content(DESedeUtil.encryptMode(code, content))
                .mediaType(MediaType.parse("application/json;charset=utf-8"))
                .build()
                .execute(new DeCodeGenericsCallback<JsonCircleNotice>(new JsonGenericsSerializator(), code) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view's spinners are left for
                        // the caller to stop.
                        if (!call.isCanceled())
                            presenter.getMessageError();
                    }

                    @Override
                    public void onResponse(JsonCircleNotice response, int id) {
                        // Only code 200 counts as success; its data list may be passed on as null
                        // or empty.
                        if (response.getCode() == 200) {
                            presenter.getMessageSuccess(response.getData(), type);
                        } else {
                            presenter.getMessageError();
                        }
                    }
                });
    }
}
