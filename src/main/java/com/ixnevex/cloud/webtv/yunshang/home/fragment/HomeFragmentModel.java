/*
 * Loads home fragment data over HTTP with OkHttpUtils and hands each outcome to the presenter it
 * was built with. Three independent GET requests fetch the home config, the home ads and a page of
 * gathered news. Each parses JSON into a typed wrapper through GenericsCallback, checks for
 * response code 200, stores usable data with Hawk and then calls the matching presenter set
 * method. Failures go to setError as numeric codes, so the presenter decides how to show them.
 */
package com.ixnevex.cloud.webtv.yunshang.home.fragment;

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

public class HomeFragmentModel implements HomeFragmentContract.HomeFragmentModel {
    /**
     * The field is the concrete presenter, not the contract type, and every callback result goes
     * through it.
     */
    private HomeFragmentPresenter mPresenter;

    public HomeFragmentModel(HomeFragmentPresenter presenter) {
        super();
        this.mPresenter = presenter;
    }

    @Override
    public void getConfig() {
        // Connect, read and write timeouts are 15 seconds each; the ad request below keeps the
        // library defaults.
        OkHttpUtils.get().
                url("http://conf.webtv.example/App_Config/app/home").
                addParams("tagName", ChannelConfig.SITE_NAME).
                addParams("siteId", "130").
                build().connTimeOut(15000L).
                readTimeOut(15000L).
                writeTimeOut(15000L).
                execute(new GenericsCallback<JsonHome>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 1 lets the presenter show a full error screen only when no home
                        // config is cached.
                        mPresenter.setError(1, "网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(JsonHome response, int id) {
                        if (response.getCode() == 200) {
                            if (response.getData() != null) {
                                // The cache is written only for non-null data, so an older cached
                                // config is kept when the reply is empty. setConfig still receives
                                // the null, and the presenter shows that as hidden banner and
                                // navigation.
                                Hawk.put("home", response.getData());
                            }
                            mPresenter.setConfig(response.getData());
                        } else {
                            mPresenter.setError(1, "更新数据失败，请稍后重试！");
                        }
                    }
                });
    }

    @Override
    public void getAdvData() {
        OkHttpUtils.get().
                url("http://conf.webtv.example/App_Config/adv/getHomeAdv").
                addParams("siteId", "130").
                build().
                execute(new GenericsCallback<JsonHomeAdv>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mPresenter.setAdvBanner(false, null);
                    }

                    @Override
                    public void onResponse(JsonHomeAdv response, int id) {
                        if (response.getCode() == 200) {
                            // An empty ad list counts as no ads: the cached entry is removed and
                            // the banner is hidden.
                            if (response.getData() != null && response.getData().size() > 0) {
                                Hawk.put("homeAdv", response);
                                mPresenter.setAdvBanner(true, response.getData());
                            } else {
                                Hawk.delete("homeAdv");
                                mPresenter.setAdvBanner(false, null);
                            }
                        } else {
                            mPresenter.setAdvBanner(false, null);
                        }
                    }
                });
    }

    @Override
    public void getGatherData(final int page, final int lastNewsId, final String mTagId) {
        OkHttpUtils.get().
                url("http://conf.webtv.example/App_Config/app/polNews").
                addParams("siteId", String.valueOf(130)).
                addParams("tagName", ChannelConfig.SITE_NAME).
                addParams("ID", String.valueOf(lastNewsId)).
                addParams("page", String.valueOf(page)).
                addParams("sectionId", MyConfig.sectionId).
                addParams("type", mTagId).
                build().connTimeOut(15000L).
                readTimeOut(15000L).
                writeTimeOut(15000L).
                execute(new GenericsCallback<JsonGather>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Code 3 marks a failed load-more (page 2 and up) and code 2 a failed
                        // first page; both only show a message.
                        if (page > 1) {
                            mPresenter.setError(3, "网络异常，加载失败！");
                        } else {
                            mPresenter.setError(2, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonGather response, int id) {
                        if (response.getCode() == 200 && response.getData() != null && response.getData().size() > 0) {
                            // Only the fresh first page (lastNewsId 0, page 1) is cached, so later
                            // pages never overwrite it.
                            if (lastNewsId == 0 && page == 1) {
                                Hawk.put("gather", response);
                            }
                            if (page > 1) {
                                mPresenter.setGatherNews(response, true);
                            } else {
                                mPresenter.setGatherNews(response, false);
                            }
                        }else{
                            // A non-200 code or an empty list both give code 5, which the
                            // presenter shows as the empty view.
                            mPresenter.setError(5,"数据获取失败！");
                        }
                    }
                });
    }
}
