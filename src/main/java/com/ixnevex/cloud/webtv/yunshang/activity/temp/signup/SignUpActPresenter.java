/*
 * Coordinates the sign-up screen between its view and a SignUpActModel it creates with itself as
 * the callback. View requests for form fields, the upload token and the sign-up check go straight
 * to the model, and each model callback is forwarded to the view. After files are uploaded,
 * combinationData merges the upload records with the filled-in answers, serializes both as JSON
 * with Gson, adds the activity and user fields, and posts the map through the model. Two helpers
 * turn the checked option names into comma-separated strings for the form.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.signup;

import android.util.Log;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerResultWorkBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpActPresenter implements SignUpActContract.SignUpActPresenter {
    /**
     * Shared serializer used only by combinationData to turn the answer and work lists into JSON
     * strings.
     */
    Gson gson = new Gson();
    private final SignUpActContract.SignUpActView view;
    private final SignUpActModel model;

    SignUpActPresenter(SignUpActContract.SignUpActView view) {
        this.view = view;
        model = new SignUpActModel(this);
    }


    @Override
    public void onError(int what, String error) {
        view.onError(error);
    }

    @Override
    public void onSuccess(List<ActivityViewBean> datas) {
        // Only a non-null empty list shows the empty state; a null list goes to onSuccess.
        if (datas != null && datas.size() == 0) {
            view.onEmpty();
        } else {
            view.onSuccess(datas);
        }
    }

    @Override
    public void getActViews(int actId) {
        model.getActView(actId);
    }

    @Override
    public String getOptionStr(List<String> checks) {
        // Each entry is followed by a comma, so ["A","B"] gives "A,B," and an empty list gives "".
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < checks.size(); i++) {

            str.append(checks.get(i) + ",");
        }
        return str.toString();
    }

    @Override
    public String getOptioinIds(List<String> checks, List<ActivityViewOptionBean> optioinList) {

        StringBuffer str = new StringBuffer();

        // The option list drives the order. For options {5:"Red", 7:"Blue"} and checks
        // ["Blue","Red"], the result is "5,7,". A check matching no option name adds nothing, and
        // a name checked twice adds its id twice.
        for (ActivityViewOptionBean activityViewOptionBean : optioinList) {
            for (String check : checks) {
                if (check.equals(activityViewOptionBean.getOptionName())) {
                    str.append(activityViewOptionBean.getId() + ",");
                }
            }
        }
        return str.toString();
    }

    @Override
    public void getTokenSuccess(QiniuTokenBean data) {
        view.getTokenSuccess(data);
    }

    @Override
    public void getToken() {
        model.getQiuniuToken();
    }

    @Override
    public void combinationData(List<PlayerResultBean> list, List<UploadBean> uploadBeans, int actId) {

        // Collects the form fields for joinAct; the type-5 upload may add applyUrl here before the
        // fixed fields are set.
        HashMap<String, String> params = new HashMap<>();

        Log.e("combinationData11",list.size()+"");

        List<PlayerResultWorkBean> playerResultWorkBeans = new ArrayList<>();

        // One shared video entry across the loop: type 3 sets its URL and type 4 its cover, so a
        // later upload of either type overwrites an earlier one.
        PlayerResultWorkBean videoResultWorkBean= new PlayerResultWorkBean();

        for(int i = 0;i<uploadBeans.size();i++){

            UploadBean uploadBean = uploadBeans.get(i);
            // Type 1 becomes a "file" answer appended to the caller's list, which is therefore
            // changed in place. Type 2 becomes a separate work entry of type "0". Types not listed
            // here are skipped.
            switch (uploadBean.getType()) {
                case 1:
                    PlayerResultBean playerResultBean = new PlayerResultBean();
                    playerResultBean.setResultText(uploadBean.getUrl());
                    playerResultBean.setType("file");
                    playerResultBean.setViewId(uploadBean.getViewId());
                    playerResultBean.setViewText(uploadBean.getViewText());

                    // Marks with isShow 2 the answer whose view id matches the one the view
                    // reports from getApplyViewId.
                    if (view.getApplyViewId() == uploadBean.getViewId()) {
                        playerResultBean.setIsShow(2);
                    }
                    list.add(playerResultBean);
                    break;
                case 2:
                    PlayerResultWorkBean playerResultWorkBean = new PlayerResultWorkBean();
                    playerResultWorkBean.setUrl(uploadBean.getUrl());
                    playerResultWorkBean.setType("0");
                    playerResultWorkBeans.add(playerResultWorkBean);

                    break;
                case 3:

                    videoResultWorkBean.setType("1");
                    videoResultWorkBean.setUrl(uploadBean.getUrl());

                    break;
                case 4:
                    videoResultWorkBean.setVideoCover(uploadBean.getUrl());

                    break;
                case 5:
                    // If several type-5 uploads arrive, the last one's URL is kept.
                    params.put("applyUrl", uploadBean.getUrl());
                    break;
            }

        }

        // The video entry is added only when a type-3 upload gave it a URL, so a cover from type 4
        // without a video is dropped.
        if(!StringUtils.isEmpty(videoResultWorkBean.getUrl())){
            playerResultWorkBeans.add(videoResultWorkBean);
        }

        Log.e("combinationData22",list.size()+"");

        params.put("playerWorkString", gson.toJson(playerResultWorkBeans));
        // This is serialized after the loop, so it includes both the answers passed in and the
        // file answers added above.
        params.put("playerViewString", gson.toJson(list));
        params.put("actId", actId + "");
        params.put("siteId", "130");
        // User fields are read from the static MyConfig values when the method runs.
        params.put("userAvatar", MyConfig.headicon);
        params.put("userName", MyConfig.userName);
        params.put("nickName", MyConfig.nickName);

        // The outcome comes back through signSuccess or uplodError.
        model.uploadData(params);
    }

    @Override
    public void getTokenError() {
        view.getTokenError();
    }

    @Override
    public void uplodError(String msg) {
        view.uplaodError(msg);
    }

    @Override
    public void signSuccess() {
        view.signSuccess();
    }

    @Override
    public void checkSign(String actId) {
        model.checkSign(actId);
    }

    @Override
    public void checkError(String msg) {
        view.checkError(msg);
    }

    @Override
    public void checkSuccess() {
        view.checkSuccess();
    }
}
