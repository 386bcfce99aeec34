/*
 * Fetches one page of the user's scoop posts over HTTP and turns each outcome into a presenter
 * call. The request sends MyConfig.userName, the paging key brokeId and a fixed site id, and the
 * generic callback parses the reply into JsonScoopList. Whether brokeId is "0" decides every
 * branch. A "0" request counts as the first page, so its rows replace the list and its failures
 * cover the screen. Any other key counts as a later page, whose rows are appended and whose
 * failures only toast or log. The numeric codes passed to setError are mapped to view methods by
 * ScoopMinePresenter.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonScoopList;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ScoopMineModel implements ScoopMineContract.ScoopMineModel {

    private ScoopMinePresenter mPresenter;

    public ScoopMineModel(ScoopMinePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getMine(final String brokeId) {
        OkHttpUtils
                .get()
                .url("http://api.example/broke/userList")
                .addParams("username", MyConfig.userName)
                .addParams("brokeId", brokeId)
                .addParams("siteId", "130")
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonScoopList>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call is ignored and nothing reaches the view. Any other
                        // failure gives code 0 on a first page and code 1 on a later one.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(0, "网络异常，加载失败！");
                            } else {
                                mPresenter.setError(1, "网络异常，加载失败！");
                            }

                        }
                    }

                    @Override
                    public void onResponse(JsonScoopList response, int id) {
                        // A 200 reply with rows replaces the list on a first page (isMore false)
                        // and appends on a later page (isMore true). A 200 reply with a null or
                        // empty list is handled like 202: code 2, the empty screen, on a first
                        // page, and code 3, log only, on a later one.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setData(response.getData(), false);
                                } else {
                                    mPresenter.setData(response.getData(), true);
                                }
                            } else {
                                if ("0".equals(brokeId)) {
                                    mPresenter.setError(2, "您还没有发布任何内容！");
                                } else {
                                    mPresenter.setError(3, "no more");
                                }
                            }
                        } else if (response.getCode() == 202) {
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(2, "您还没有发布任何内容！");
                            } else {
                                mPresenter.setError(3, "no more");
                            }
                        } else {
                            // Any other status gives code 4 on a first page and code 5 on a later
                            // one.
                            if ("0".equals(brokeId)) {
                                mPresenter.setError(4, "解析出错，加载失败！");
                            } else {
                                mPresenter.setError(5, "解析出错，加载失败！");
                            }

                        }
                    }

                });
    }
}
