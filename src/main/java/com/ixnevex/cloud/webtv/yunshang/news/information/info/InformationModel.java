/*
 * Fetches one channel's section list over HTTP and sorts the reply into the presenter's success,
 * empty, parse-error or network-error callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonSection;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import okhttp3.Call;

public class InformationModel implements InformationContract.InformationModel {

    private InformationPresenter mPresenter;

    public InformationModel(InformationPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getData(String id, String type) {
        // The menu id and type are sent as given, along with the site name from ChannelConfig and
        // a fixed site id; the request is tagged with the shared application context.
        OkHttpUtils
                .get()
                .url("http://conf.app.example/App_Config/menuSec/getMenuSecList")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("siteId", "130")
                .addParams("menuId", id) //频道id
                .addParams("menuType", type) //频道类型
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonSection>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //有效请求的错误
                        if (!call.isCanceled()) {
                            Log.e("error_http", e.getMessage() + "");
                            mPresenter.setError(0, "网络异常，加载失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonSection response, int id) {
                        // Code 200 with at least one section goes to setData. Code 200 with a null
                        // or empty list, and code 202, both map to code 2, empty. Any other code
                        // maps to 1, parse error.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setData(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，数据加载失败！");
                        }
                    }
                });
    }

}
