/*
 * Per-file callback from QiniuUpload: the stored path with its echoed metadata, or an error.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

public interface UploadListener {
    public void uploadSuccess(String path, int index, int postion, int type, String viewText, int viewId);

    public void uplaodError();
}
