/*
 * Batch-level callbacks: the full result list once all files succeed, per-file errors, and
 * combined progress as a percentage.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.List;

public interface UploadResultListener {
    public void uploadSuccess(List<UploadBean> files);

    public void uplaodError();

    public void uploadPre(double percent);
}
