/*
 * Uploads a batch of local files to Qiniu cloud storage and reports combined progress and the
 * resulting URLs. UploadFiles starts one asynchronous put per file through the shared
 * UploadManager. Each file's completion goes to a per-file UploadListener, which builds an
 * UploadBean and, once every file has succeeded, hands the whole list to the caller's
 * UploadResultListener. Progress from every file is summed over uploadBeanList and maxPro, which
 * each UploadFiles call resets, so all uploads of the eager singleton share these fields.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.qiniu;

import android.util.Log;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class QiniuUpload {
    /**
     * getQiniuUpload returns this one instance, so all callers share one UploadManager and one
     * progress state.
     */
    public static QiniuUpload qiniuUpload = new QiniuUpload();
    /**
     * Number of files in the current batch, used as the divisor that turns the summed per-file
     * fractions into a percentage.
     */
    private double maxPro;
    private final UploadManager uploadManager;
    /**
     * One progress record per file of the current batch, matched to a file by its index in the
     * input list.
     */
    private List<UploadImageBean> uploadBeanList;

    private QiniuUpload() {
        // Files above the 1 MiB threshold are sent in 512 KiB chunks, and smaller ones go in a
        // single request; httpsAutoZone lets the SDK pick the region over HTTPS.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，秒
                .responseTimeout(60) // 服务器响应超时，秒
                .zone(Zone.httpsAutoZone)
                .build();
        uploadManager = new UploadManager(config);

    }

    public static QiniuUpload getQiniuUpload() {
        return qiniuUpload;
    }

    /**
     * Results arrive in completion order, not input order, so each UploadBean carries its input
     * index. An empty list starts no upload and never calls the listener. Each failing file calls
     * uplaodError once, and after any failure the result count can no longer reach the success
     * count.
     */
    public void UploadFiles(List<UploadBean> files, String token, final String host, final UploadResultListener listener) {
        // Because the list and maxPro are replaced here, progress handlers still running from an
        // earlier batch then update and sum against this batch's records.
        uploadBeanList = new ArrayList<>();
        final List<UploadBean> resultFiles = new ArrayList<>();
        maxPro = files.size();
        for (int i = 0; i < files.size(); i++) {
            UploadImageBean uploadImageBean = new UploadImageBean();
            uploadImageBean.setIndex(i);
            uploadBeanList.add(uploadImageBean);
            UploadFile(files.get(i), listener, new UploadListener() {
                @Override
                public void uploadSuccess(String path, int index, int postion, int type, String viewText, int viewId) {
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setPostion(postion);
                    if (host.startsWith("http")) {
                        uploadBean.setUrl(host + path);
                    } else {
                        uploadBean.setUrl("http://" + host + path);
                    }
                    uploadBean.setType(type);
                    uploadBean.setViewId(viewId);
                    uploadBean.setViewText(viewText);
                    uploadBean.setIndex(index);
                    resultFiles.add(uploadBean);
                    // Fires when the last file's success makes the result count equal the input
                    // count.
                    if (resultFiles.size() == files.size()) {
                        listener.uploadSuccess(resultFiles);
                    }

                }

                @Override
                public void uplaodError() {
                    listener.uplaodError();

                }
            }, token, i);
        }


    }

    /**
     * Starts one asynchronous put under a fresh UUID-based name. It reports the result through
     * listener and batch progress through viewListener. The UploadBean's fields are sent as x:
     * custom variables and read back from the response JSON on success.
     */
    private void UploadFile(final UploadBean uploadBean, final UploadResultListener viewListener, final UploadListener listener, String token, int index) {

        final File file1 = new File(uploadBean.getPath());
        String key = UUID.randomUUID().toString();

        // Takes the text after the last dot, so IMG_1.jpg gives jpg and the stored name uuid.jpg;
        // a name with no dot makes lastIndexOf return -1, and the whole name becomes the
        // extension.
        String prefix = file1.getName().substring(file1.getName().lastIndexOf(".") + 1);
        String fileName = key + "." + prefix;
        HashMap<String, String> par = new HashMap<>();
        // Values are turned into strings with "" +, so a null viewText is sent as the text null.
        par.put("x:type", "" + uploadBean.getType());
        par.put("x:postion", "" + uploadBean.getPostion());
        par.put("x:index", "" + index);
        par.put("x:viewText", "" + uploadBean.getViewText());
        par.put("x:viewId", "" + uploadBean.getViewId());
        // Final copy of index, so the progress handler can capture it.
        final int indexs = index;
        uploadManager.put(uploadBean.getPath(), fileName, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info,
                                         JSONObject res) {
                        // On success each numeric x: field is parsed with Integer.parseInt; if one
                        // is missing, optString gives an empty string and parseInt throws
                        // NumberFormatException.
                        if (info.isOK()) {
                            int type = Integer.parseInt(res
                                    .optString("x:type"));
                            int index = Integer.parseInt(res
                                    .optString("x:index"));
                            int postion = Integer.parseInt(res
                                    .optString("x:postion"));
                            int viewId = Integer.parseInt(res
                                    .optString("x:viewId"));
                            String viewText = res
                                    .optString("x:viewText");
                            // The path comes from the response's key field, not from the fileName
                            // built above.
                            String path = res.optString("key");
                            listener.uploadSuccess(path, index, postion, type, viewText, viewId);
                        } else {
                            listener.uplaodError();
                        }

                    }
                },
                new UploadOptions(par, null, false,
                        new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {

                                // Records this file's fraction, then sums the fractions of all
                                // files: with three files at 1.0, 0.5 and 0 the sum is 1.5, and
                                // preo is 1.5 / 3 * 100 = 50.
                                double preo;
                                double preCount = 0;
                                for (int i = 0; i < uploadBeanList.size(); i++) {
                                    UploadImageBean upb = uploadBeanList.get(i);
                                    if (upb.getIndex() == indexs) {
                                        upb.setPercent(percent);
                                    }
                                    preCount = preCount + upb.getPercent();
                                }
                                preo = preCount / maxPro * 100;
                                Log.e("addcircle", "pppp   " + preCount + "---" + percent + "---" + maxPro + "---" + preo + "---" + indexs);
                                viewListener.uploadPre(preo);
                            }

                        }, null));
    }
}
