/*
 * Sends four HTTP GET requests for the town detail screen, and every request carries site id 130.
 * Each reply is turned into a call on the presenter. A list is reported only when it is non-null
 * and non-empty; otherwise the matching error call is made. The requests are independent, and
 * nothing here controls which reply arrives first.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.detail;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonMeetingRoom;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonNotGather;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnion;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonUnionRec;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class TownDetailModel implements TownDetailContract.TownDetailModel {

    /**
     * The concrete presenter that receives every result. It is set once in the constructor and
     * used from inside the asynchronous callbacks.
     */
    private TownDetailPresenter mPresenter;

    public TownDetailModel(TownDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getTop(String sections) {
        // Only this request is tagged with the application context, so cancelling that tag can
        // drop it.
        OkHttpUtils.get().url("http://conf.townnews.example/App_Config/app/sectionsTop")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("sections", sections)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonNotGather>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A cancelled call makes no presenter call at all, so a cancelled carousel
                        // load leaves the top section as it was instead of showing an error.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setTopError("网络异常，加载轮播失败！");
                        }
                    }

                    @Override
                    public void onResponse(JsonNotGather response, int id) {
                        // A null list and an empty one are both treated as failure. For example,
                        // data of size 0 leads to setTopError with "error or no data!".
                        if (response.getData() != null && response.getData().size() > 0)
                            mPresenter.setTop(response.getData());
                        else {
                            mPresenter.setTopError("error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMiddle(String sections) {
        OkHttpUtils.get().url("http://conf.townnews.example/App_Config/news/subSection")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("type", "1")
                .addParams("setions", sections)
                .build()
                .execute(new GenericsCallback<JsonUnion>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        // Code 0 makes the presenter show the network error view for the middle
                        // section.
                        mPresenter.setError(0, "网络异常，加载失败！");
                    }

                    @Override
                    public void onResponse(JsonUnion response, int id) {
                        // The middle reply maps to three outcomes. Code 200 with items goes to
                        // setMiddle. Code 200 with no items, or code 202, goes to code 2, the
                        // empty view. Any other code, such as 500, goes to code 1, the parse error
                        // view.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setMiddle(response.getData());
                            } else {
                                mPresenter.setError(2, "暂无任何内容！");
                            }
                        } else if (response.getCode() == 202) {
                            mPresenter.setError(2, "暂无任何内容！");
                        } else {
                            mPresenter.setError(1, "解析出错，加载失败！");
                        }
                    }
                });
    }

    @Override
    public void getBottom(String sections) {
        OkHttpUtils.get().url("http://conf.townnews.example/App_Config/app/town")
                .addParams("siteId", "130")
                .addParams("tagName", ChannelConfig.SITE_NAME)
                .addParams("catalogID", sections)
                .build()
                .execute(new GenericsCallback<JsonUnionRec>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        // In the bottom section, a network failure is reported with code 1, the
                        // opposite of the middle section, where 0 is the network code.
                        mPresenter.setBottomError(1, "网络异常，加载推荐内容失败！");
                    }

                    @Override
                    public void onResponse(JsonUnionRec response, int id) {
                        // Code 200 with items goes to setBottom, and code 200 with no items goes
                        // to code 0. Any other code goes to code 1, the same code as a network
                        // failure, so the view cannot tell those two cases apart from the code
                        // alone.
                        if (response.getCode() == 200) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                mPresenter.setBottom(response.getData());
                            } else {
                                mPresenter.setBottomError(0, "error or no data!");
                            }
                        } else {
                            mPresenter.setBottomError(1, "error or no data!");
                        }
                    }
                });
    }

    @Override
    public void getMeetingRoom(String catalogId) {
        // This request goes to a different host, sends the id as catalogId and sends no tagName.
        OkHttpUtils.get().url("http://livenewsapi.townnews.example/metting/street")
                .addParams("siteId", "130")
                .addParams("catalogId", catalogId)
                .build()
                .execute(new GenericsCallback<JsonMeetingRoom>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_http", "" + e.getMessage());
                        mPresenter.getMeetingError();
                    }

                    @Override
                    public void onResponse(JsonMeetingRoom response, int id) {
                        // The data is a single bean rather than a list, so only a 200 code and a
                        // non-null value are required for success.
                        if (response.getCode() == 200 && response.getData() != null) {
                            mPresenter.getMeetingSuccess(response.getData());
                        } else {
                            mPresenter.getMeetingError();
                        }
                    }
                });
    }
}
