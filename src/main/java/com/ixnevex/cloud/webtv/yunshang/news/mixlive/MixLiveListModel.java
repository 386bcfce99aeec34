/*
 * Fetches one page of mixed media items over HTTP and reports the result to the presenter, either
 * as a list or as a numbered error code. Whether a request is a first load or a load more is
 * decided by newsId being "0". That same test chooses the isMore flag and the pair of error codes
 * to send.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMixList;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class MixLiveListModel implements MixLiveListContract.MixLiveModel {

    private MixLiveListPresenter mPresenter;

    public MixLiveListModel(MixLiveListPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getList(String newsId, String type) {
        // proId carries the paging cursor: "0" for the first page, otherwise the id of the last
        // item already shown.
        OkHttpUtils.get().url("http://media-api.example/media/list")
                .addParams("siteId", "130")
                .addParams("type", type)
                .addParams("proId", newsId)
                .build().execute(new GenericsCallback<JsonMixList>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("error_http", e.getMessage() + "");
                // A first-load failure sends code 0, which shows the full network-error page; a
                // load-more failure sends code 1, which shows only a toast.
                if ("0".equals(newsId)) {
                    mPresenter.setError(0, "网络异常，加载失败！");
                } else {
                    mPresenter.setError(1, "网络异常，加载失败！");
                }
            }

            @Override
            public void onResponse(JsonMixList response, int id) {
                // newsId is the parameter captured when the request was made, so this branch
                // matches the request even if the fragment's field changes meanwhile.
                if ("0".equals(newsId)) {
                    //第一次加载
                    if (response.getCode() == 200) {
                        // A 200 with no items and a 202 both mean there is nothing to show: code 2
                        // on a first load, code 3 on load more.
                        if (response.getData() != null && response.getData().size() > 0) {
                            mPresenter.setList(response.getData(), false);
                        } else {
                            mPresenter.setError(2, "暂无任何内容！");
                        }
                    } else if (response.getCode() == 202) {
                        mPresenter.setError(2, "暂无任何内容！");
                    } else {
                        // Any other response code counts as a parse failure: code 4 here shows the
                        // error page, while code 5 further down shows only a toast.
                        mPresenter.setError(4, "解析异常，加载失败！");
                    }
                } else {
                    //加载更多
                    if (response.getCode() == 200) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // setList is reached only with at least one item, which the fragment
                            // relies on to read the last id.
                            mPresenter.setList(response.getData(), true);
                        } else {
                            mPresenter.setError(3, "no more");
                        }
                    } else if (response.getCode() == 202) {
                        mPresenter.setError(3, "no more");
                    } else {
                        mPresenter.setError(5, "解析异常，加载失败！");
                    }
                }
            }
        });
    }
}
