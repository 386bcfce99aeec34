/*
 * Fetches one page of search results over HTTP and reports the outcome to SearchPresenter. The
 * newsId argument doubles as a page marker: "0" means a first page and any other value means a
 * later page. That choice selects both the isMore flag and the error code sent back.
 */
package com.ixnevex.cloud.webtv.yunshang.home.search;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class SearchModel implements SearchContract.SearchModel {

    private SearchPresenter mPresenter;
    public SearchModel(SearchPresenter mPresenter){
        this.mPresenter=mPresenter;
    }

    @Override
    public void getData(String keyWord, final String newsId) {
        // The request carries the channel site name, the keyword as title and the paging cursor as
        // ID. It is tagged with the shared context object, so requests can be cancelled by that
        // tag.
        OkHttpUtils.get().url("http://conf.search-host.example/App_Config/news/search").addParams("tagName", ChannelConfig.SITE_NAME).addParams("siteId", "130").addParams("title", keyWord).addParams("ID",newsId)
                .tag(ContextUtilts.getInstance().getmContext()).build().execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Cancelled requests are ignored. Otherwise a first page reports code 1 and a
                // later page reports code 2.
                if (!call.isCanceled()) {
                    if ("0".equals(newsId)) {
                        mPresenter.setError(1,"网络异常，搜索内容失败！");
                    } else {
                        mPresenter.setError(2,"网络异常，搜索内容失败！");
                    }
                }
            }

            @Override
            public void onResponse(JsonNotGather response, int id) {
                // A response counts as results only with code 200 and a non-empty list. Anything
                // else gives code 3 for a first page or code 4 for a later one.
                if (response.getCode() == 200 && response.getData().size() > 0) {
                    if ("0".equals(newsId)) {
                        mPresenter.setData(response.getData(),false);
                    } else {
                        mPresenter.setData(response.getData(),true);
                    }
                } else {
                    if ("0".equals(newsId)) {
                        mPresenter.setError(3,"搜索不到相应的信息！");
                    } else {
                        mPresenter.setError(4,"暂无更多内容！");
                    }
                }
            }
        });
    }
}
