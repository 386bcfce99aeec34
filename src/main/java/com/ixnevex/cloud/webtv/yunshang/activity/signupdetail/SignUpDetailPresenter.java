/*
 * Backs the sign-up detail screen with two network calls and routes each result to the view it was
 * given. start simply asks the view to initialise. commitHttpInvoke posts the collected form
 * answers, and getToken fetches an upload token. Each reports back through a success or a failure
 * method of the view. The view reference is the only state; it is fixed at construction and used
 * from the asynchronous callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.signupdetail;

import android.net.Uri;
import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpDetailPresenter implements  SignUpDetailContract.SignUpDetailPresenter{
    /**
     * Set once in the constructor and never null-checked, so a presenter built with null fails on
     * first use.
     */
    private SignUpDetailContract.SignUpDetailView signUpDetailView;


    public SignUpDetailPresenter(SignUpDetailContract.SignUpDetailView signUpDetailView) {
        this.signUpDetailView = signUpDetailView;
    }


    @Override
    public void start() {
        signUpDetailView.init();
    }


    @Override
    public void commitHttpInvoke(String upLiveActivityID,HashMap<String, String> map) {

        // ActivityID and UserName go in the query string, UserName percent-encoded; the form answers in map
        // travel as POST params.
        String raysignUrl= MyConfig.HttpCodeUrl
                + "?method=addLineActivityPlayerForApp"
                + "&ActivityID=" +  upLiveActivityID
                +"&UserName="+ Uri.encode(MyConfig.userName);

        // The call is asynchronous: the method returns at once, and the outcome arrives later in
        // one of the two callbacks.
        OkHttpUtils.post().url(raysignUrl).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@@@提交出错信息：", e.getMessage()==null? "空":e.getMessage());
                signUpDetailView.showError();
            }

            @Override
            public void onResponse(String response, int id) {

                Log.i("@@@@@@@@提交报名：",response);
                // Any response that arrives counts as success; the body is only logged, not
                // inspected.
                signUpDetailView.showSuccess();
            }
        });
    }

    @Override
    public void getToken() {

        String tokenUrl="http://media.example/upload/appGetToken.c";
        OkHttpUtils.get().url(tokenUrl).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("@@@@@@@@@七牛上传token信息出错！",e.getMessage()==null? "无":e.getMessage());
                signUpDetailView.tokenError();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("@@@@@@@@@@七牛token","received");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString yields an empty string when the body has no token key, so such a
                    // reply still reaches showToken rather than tokenError.
                    String token = jsonObject.optString("token");

                    signUpDetailView.showToken(token);
                } catch (JSONException e) {
                    // A body that is not JSON prints a stack trace and is reported as a token
                    // error.
                    e.printStackTrace();
                    signUpDetailView.tokenError();
                }
            }
        });
    }



}
