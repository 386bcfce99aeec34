/*
 * Sends the section-list and hot-news GET requests and passes the parsed results, or a failure,
 * back to ProgramPresenter. Section failures are reported with a numeric code: 0 for a network
 * error, 1 for an unexpected response code and 2 for no content. Hot-news failures all become
 * newsError. Calls that were cancelled report nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.program;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ProgramModel implements ProgramContract.ProgramModel {
    private ProgramPresenter mPresenter;

    public ProgramModel(ProgramPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getSection(final String menuId, final String type) {
        OkHttpUtils
                .get()
                .url("http://conf.appconfig.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(130))
                .addParams("menuId", menuId)
                .addParams("menuType", type)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A cancelled call is ignored, so the view is not switched into an error
                        // state.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSection json, int i) {
                        // Code 200 with a non-empty list delivers sections, while code 200 with an
                        // empty or null list and code 202 both count as empty (2), and any other
                        // code counts as a parse error (1).
                        if (json.getCode() == 200) {
                            if (json.getData() != null && json.getData().size() > 0) {
                                mPresenter.setSection(json.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (json.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getHotNews(String section) {
        OkHttpUtils
                .get()
                .url("http://conf.appconfig.example/App_Config/news/showNews")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", String.valueOf(130))
                .addParams("catalogID", section)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Every hot-news failure, whether network, empty data or a non-200 code,
                        // goes to newsError.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.newsError();
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather json, int i) {
                        if (json.getCode() == 200) {
                            if (json.getData() != null && json.getData().size() > 0) {
                                mPresenter.setNews(json.getData());
                            } else {
                                mPresenter.newsError();
                            }
                        } else {
                            mPresenter.newsError();
                        }
                    }
                });
    }
}
