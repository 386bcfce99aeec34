/*
 * Submits a new scoop as a POST form, with optional attachments, and reports upload progress,
 * success, failure or cancellation to the presenter. Both commit overloads build the same
 * parameter map. With no attachment they send a plain form post and force type to "0"; otherwise
 * they send a multipart post that carries the caller's type and the file or files under the field
 * "files". Each request is tagged with the context held by ContextUtilts, and a call cancelled
 * that way arrives in onError and is reported as cancelCommit rather than as an error. Connect,
 * read and write timeouts are all 180000 ms, which is three minutes.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class ScoopAddModel implements ScoopAddContract.ScoopAddModel {

    /**
     * All callbacks report through this presenter, which is the one that created this model.
     */
    private ScoopAddPresenter mPresenter;

    public ScoopAddModel(ScoopAddPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * This overload takes a map of attachments and passes it whole to the multipart builder.
     */
    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, Map<String, File> fileMap) {
        Map<String, String> params = new HashMap<>();
        // siteId is fixed at 130, the same value the scoop list requests use.
        params.put("siteId", "130");
        params.put("anonymous", anonymous);
        params.put("title", title);
        params.put("content", content);
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioDuration);
        params.put("phone", phone);
        params.put("address", address);
        // Only a null map selects the text-only post. An empty, non-null map still goes down the
        // multipart branch with the caller's type.
        if (fileMap == null) {
            params.put("type", "0");
            // The tag lets requests be cancelled by context. The long timeouts give large uploads
            // up to three minutes per phase.
            OkHttpUtils.post().url("http://api.example/broke/add").params(params)
                    .tag(ContextUtilts.getInstance().getmContext()).build()
                    .connTimeOut(180000)
                    .readTimeOut(180000)
                    .writeTimeOut(180000)
                    .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // Each progress report from the library is forwarded to the presenter
                            // unchanged.
                            super.inProgress(progress, total, id);
                            mPresenter.setProgress(progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A call cancelled on purpose also lands in onError, so isCanceled
                            // separates a user cancel from a real failure.
                            if (!call.isCanceled()) {
                                Log.e("error_http", e.getMessage()+"");
                                mPresenter.commitError("网络异常，提交失败！");
                            } else {
                                mPresenter.cancelCommit();
                            }
                        }

                        @Override
                        public void onResponse(JsonString response, int id) {
                            // Only code 200 counts as success. Any other code, including 202, is
                            // reported as a failed commit.
                            if (response.getCode() == 200) {
                                mPresenter.commitSuccess("提交成功，等待审核！");
                            } else {
                                mPresenter.commitError("出错啦，提交失败！");
                            }
                        }
                    });
        } else {
            // With attachments, the type chosen by the caller is sent in place of "0".
            params.put("type", type);
            OkHttpUtils.post().files("files", fileMap).url("http://api.example/broke/add").params(params)
                    .tag(ContextUtilts.getInstance().getmContext()).build()
                    .connTimeOut(180000)
                    .readTimeOut(180000)
                    .writeTimeOut(180000)
                    .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            mPresenter.setProgress(progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                Log.e("error_http", e.getMessage()+"");
                                mPresenter.commitError("网络异常，提交失败！");
                            } else {
                                mPresenter.cancelCommit();
                            }
                        }

                        @Override
                        public void onResponse(JsonString response, int id) {
                            if (response.getCode() == 200) {
                                mPresenter.commitSuccess("提交成功，等待审核！");
                            } else {
                                mPresenter.commitError("出错啦，提交失败！");
                            }
                        }
                    });
        }
    }

    /**
     * This overload takes a single file, which is uploaded under the same "files" field with a
     * generated name.
     */
    @Override
    public void commit(String anonymous, String title, String content, String type, String author, String plateId, String creator, String creatorAvatar, String audioDuration, String phone, String address, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", "130");
        params.put("anonymous", anonymous);
        params.put("title", title);
        params.put("content", content);
        params.put("author", author);
        params.put("plateId", plateId);
        params.put("creator", creator);
        params.put("creatorAvatar", creatorAvatar);
        params.put("audioDuration", audioDuration);
        params.put("phone", phone);
        params.put("address", address);
        // A null file sends the text-only post with type "0". The callbacks match those of the map
        // overload exactly.
        if (file == null) {
            params.put("type", "0");
            OkHttpUtils.post().url("http://api.example/broke/add").params(params)
                    .tag(ContextUtilts.getInstance().getmContext()).build()
                    .connTimeOut(180000)
                    .readTimeOut(180000)
                    .writeTimeOut(180000)
                    .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            mPresenter.setProgress(progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (!call.isCanceled()) {
                                Log.e("error_http", e.getMessage()+"");
                                mPresenter.commitError("网络异常，提交失败！");
                            } else {
                                mPresenter.cancelCommit();
                            }
                        }

                        @Override
                        public void onResponse(JsonString response, int id) {
                            if (response.getCode() == 200) {
                                mPresenter.commitSuccess("提交成功，等待审核！");
                            } else {
                                mPresenter.commitError("出错啦，提交失败！");
                            }
                        }
                    });
        } else {
            params.put("type", type);
            // The part name comes from randomName, so it always ends in ".mp3" whatever the file
            // holds.
            OkHttpUtils.post().addFile("files", randomName(), file).url("http://api.example/broke/add").params(params)
                    .tag(ContextUtilts.getInstance().getmContext()).build()
                    .connTimeOut(180000)
                    .readTimeOut(180000)
                    .writeTimeOut(180000)
                    .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            mPresenter.setProgress(progress);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // This branch uses the same cancel-versus-failure split as the other
                            // upload branches.
                            if (!call.isCanceled()) {
                                Log.e("error_http", e.getMessage()+"");
                                mPresenter.commitError("网络异常，提交失败！");
                            } else {
                                mPresenter.cancelCommit();
                            }
                        }

                        @Override
                        public void onResponse(JsonString response, int id) {
                            if (response.getCode() == 200) {
                                mPresenter.commitSuccess("提交成功，等待审核！");
                            } else {
                                mPresenter.commitError("出错啦，提交失败！");
                            }
                        }
                    });
        }
    }

    /**
     * Builds a 36-character random UUID plus ".mp3", 40 characters in all, so each upload gets a
     * distinct file name.
     */
    private String randomName() {
        String result = UUID.randomUUID().toString() + ".mp3";
        return result;
    }
}
