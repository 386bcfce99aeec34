/*
 * Callbacks through which VideoCompress reports how a compression run ended.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.video;

public interface VideoCompressCallBack {

    void onPre(int progress);

    void onSuccess();

    void onError();
}
