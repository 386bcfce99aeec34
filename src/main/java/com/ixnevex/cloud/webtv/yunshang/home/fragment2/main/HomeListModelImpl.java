/*
 * Fetches home screen configuration, advertisement banners and paged gathered news over HTTP, and
 * hands each outcome to the presenter given in the constructor. Each request runs asynchronously
 * through OkHttpUtils and parses the JSON into a typed response. On success it stores the result
 * in Hawk and calls a setter; otherwise it calls setError, or hides the banner for advertisements.
 * No state is kept between calls other than the presenter reference and the Hawk entries, so the
 * three fetches can be issued in any order.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment2.main;

import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHome;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonHomeAdv;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class HomeListModelImpl implements HomeListContract.HomeListModel {

    /**
     * Receives every result and error from the three callbacks below.
     */
    private HomeListContract.HomeListModelPresenter presenter;

    public HomeListModelImpl(HomeListContract.HomeListModelPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void getConfig() {
        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/app/home")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonHome>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("httpError", String.valueOf(e.getMessage()));
                        // Code 1 lets the presenter fall back to cached configuration: it shows
                        // the full error view only when nothing is stored under "home".
                        presenter.setError(1, "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(JsonHome response, int id) {

                        if (response.getCode() == 200) {

                            if (response.getData() != null) {
                                // Caching first means a later failed request with code 1 finds
                                // "home" present and gets only a message instead of the error
                                // view.
                                Hawk.put("home", response.getData());
                                // Only non-null data reaches setConfig, the same data that is cached.
                                presenter.setConfig(response.getData());
                            } else {
                                presenter.setError(1, "出错啦，请稍后重试！");
                            }

                        } else {
                            presenter.setError(1, "出错啦，请稍后重试！");
                        }

                    }
                });
    }

    @Override
    public void getAdvData() {
        // Unlike the other two requests, no timeouts are set here, so the library defaults apply.
        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/adv/getHomeAdv")
                .addParams("siteId", "130")
                .build()
                .execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("httpError", String.valueOf(e.getMessage()));
                        // Advertisement failures never reach setError; the banner is simply
                        // hidden.
                        presenter.setAdvBanner(false,null);
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if (response.getCode() == 200) {

                            // A 200 response with a null or empty list is treated like a failure
                            // and hides the banner. Otherwise the whole response, not just its
                            // list, is cached under "homeAdv".
                            if (response.getData() == null || response.getData().size() <= 0) {
                                presenter.setAdvBanner(false,null);
                            }else {
                                //缓存
                                Hawk.put("homeAdv",response);
                                presenter.setAdvBanner(true,response.getData());
                            }

                        } else {
                            presenter.setAdvBanner(false,null);
                        }
                    }
                });
    }

    @Override
    public void getGatherData(final int page, final int lastNewsId, final String type) {

        OkHttpUtils.get()
                .url("http://conf.app.example/App_Config/app/polNews")
                .addParams("siteId", String.valueOf(130))
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("ID", String.valueOf(lastNewsId))
                .addParams("page", String.valueOf(page))
                .addParams("sectionId", MyConfig.sectionId)
                .addParams("type", type)
                .build()
                .connTimeOut(15000)
                .readTimeOut(15000)
                .writeTimeOut(15000)
                .execute(new GenericsCallback<JsonGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.i("error_http", e.toString());
                        // A failure while loading page 2 onward uses code 3, and a failure on the
                        // first page uses code 2; the presenter shows a message for both.
                        if (page > 1) {
                            presenter.setError(3, "网络异常，加载失败！");
                        } else {
                            presenter.setError(2, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonGather response, int id) {

                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Only a fresh first page (page 1 with lastNewsId 0) is cached;
                                // for example, page 1 with lastNewsId 37 is shown but not stored.
                                if (lastNewsId == 0 && page == 1) {
                                    Hawk.put("gather", response);
                                }
                                // A page greater than 1 passes isAddData true so the view appends,
                                // while page 1 or below replaces; for example, page 2 appends and
                                // page 1 replaces.
                                if (page > 1) {
                                    presenter.setGatherNews(response, true);
                                } else {
                                    presenter.setGatherNews(response, false);
                                }
                            } else {
                                // An empty list and a non-200 code both map to code 5, which the
                                // presenter turns into the empty state whatever page was
                                // requested.
                                presenter.setError(5, "数据获取失败！");
                            }
                        } else {
                            presenter.setError(5, "数据获取失败！");
                        }

                    }
                });

    }
}
