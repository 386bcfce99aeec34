/*
 * Sends the live program HTTP requests on behalf of the presenter and turns each response into a
 * presenter call. The list, detail and playback requests are tagged with the app context from
 * ContextUtilts, so they can be cancelled by that tag. The detail and playback callbacks sort
 * their results by status code, and network failures, empty results and other codes each reach a
 * different presenter method. The click request only logs its outcome. The presenter passed to the
 * constructor receives every result, so it must exist before any request is made.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramDetail;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonProgramList;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LiveNormalModel implements  LiveNormalContract.LiveNormalModel {


    /**
     * Set once in the constructor and called from the HTTP callbacks.
     */
    private LiveNormalPresenter mPresenter;

    public LiveNormalModel(LiveNormalPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }



    @Override
    public void getList(String proId) {
        // Requests the program list for proId under site id 130, with the same context tag as the
        // other requests.
        OkHttpUtils.get()
                .url("http://live-api.example/media/list")
                .addParams("siteId","130")
                .addParams("proId",proId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonProgramList>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(JsonProgramList response, int id) {

                    }
                });
    }

    @Override
    public void getDetail(String proId) {
        OkHttpUtils.get()
                .url("http://live-api.example/media/details")
                .addParams("proId",proId)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonProgramDetail>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A call cancelled through its tag reports nothing, so a screen that
                        // stopped the request gets no error state. Any other failure becomes type
                        // 0 (network).
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.setDetailError(0, "网络异常，加载失败！");
                        }
                    }
                    @Override
                    public void onResponse(JsonProgramDetail response, int id) {
                        // For example, code 200 with a program sets the detail. Code 200 with no
                        // data or no program, or code 202, gives type 1 (empty). Any other code,
                        // such as 500, gives type 2.
                        if(response.getCode() == 200) {
                            if(response.getData() == null || response.getData().getProgram() == null){
                                mPresenter.setDetailError(1,"暂无节目！");
                            }else {
                                mPresenter.setDetail(response.getData());
                            }
                        }else if(response.getCode() == 202){
                            mPresenter.setDetailError(1,"暂无节目！");
                        }else {
                            mPresenter.setDetailError(2, "解析异常，加载失败！");
                        }
                    }
                });

    }

    @Override
    public void getPlayPath(String name, String startTime, String endTime) {
        OkHttpUtils.get()
                .url("http://live-api.example/media/playback")
                .addParams("siteId","130")
                .addParams("streamName",name)
                .addParams("startTime",startTime)
                .addParams("endTime",endTime)
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike the detail request, a cancelled playback call is passed on to the
                        // presenter's cancel(), which reaches the view.
                        if (!call.isCanceled()) {
                            Log.e("error_http", "" + e.getMessage());
                            mPresenter.getPathError("网络异常，获取失败！");
                        }else {
                           mPresenter.cancel();
                        }
                    }
                    @Override
                    public void onResponse(JsonString response, int id) {
                        // Only code 200 with a non-empty data string counts as a playback address.
                        // An empty string and every other code give the same error message.
                        if(response.getCode() == 200){
                            if(StringUtils.isEmpty(response.getData())){
                                mPresenter.getPathError("节目单错误，播放失败！");
                            }else {
                                mPresenter.getPathSuccess(response.getData());
                            }
                        }else {
                            mPresenter.getPathError("节目单错误，播放失败！");
                        }
                    }
                });
    }

    @Override
    public void click(String proId) {
        // This request carries no tag, so cancelling by the context tag does not stop it. Both
        // outcomes are only logged and nothing reaches the presenter.
        OkHttpUtils.get()
                .url("http://live-api.example/media/click")
                .addParams("proId",proId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("error_click", "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("info_click","success");
                    }
                });
    }
}
