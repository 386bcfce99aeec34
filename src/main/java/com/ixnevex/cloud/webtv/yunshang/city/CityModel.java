/*
 * Fetches the city square page with a GET and reports one of three outcomes to the presenter. The
 * page reaches setData; a reply without content becomes code 1; any other failed reply becomes
 * code 2. A network failure becomes code 0 unless the call was cancelled.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonCity;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * Loads the city square page (its top menus and menu groups) and reports the outcome to the
 * presenter.
 */
public class CityModel implements CityContract.CityModel {

    private CityPresenter mPresenter;

    public CityModel(CityPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    public void getData() {
        OkHttpUtils.get()
                .url(Url.GET_CITY)
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonCity>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call reports nothing, so the view is not told about a
                        // request that was dropped on purpose.
                        if (!call.isCanceled()) {
                            Log.e("error_city", "" + e.getMessage());
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonCity response, int id) {
                        // A 200 answer without a page, like a 202, counts as empty.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.setData(response.getData());
                        } else if (response.getCode() == 200 || response.getCode() == 202) {
                            // Code 202, with or without data, lands here, as does 200 with null
                            // data; both show the empty state.
                            mPresenter.setError(1, "暂无任何内容！");
                        } else {
                            // Every other code lands here, for example 500 or 404, including a
                            // reply whose code field was missing and read as 0.
                            mPresenter.setError(2, "解析出错，加载失败！");
                        }
                    }
                });
    }
}
