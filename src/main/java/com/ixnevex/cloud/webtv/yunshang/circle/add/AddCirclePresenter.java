/*
 * Sits between the add-topic view and AddCircleModel, which it creates with itself as the callback
 * target. Requests from the view go straight to the model, and the model's results come back
 * through this object's error and success methods, which pass them unchanged to the view. The only
 * work done here is building the createTopic parameter map for three kinds of post: plain text, a
 * list of uploaded files, and a video with its cover.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.add;

import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UploadBean;

import java.util.HashMap;
import java.util.List;

public class AddCirclePresenter implements AddCircleContract.AddCirclePresenter {
    private final AddCircleContract.AddCircleView view;
    private final AddCircleModel model;

    AddCirclePresenter(AddCircleContract.AddCircleView view) {
        this.view = view;
        // Passing this lets the model deliver every result back here rather than to the view
        // directly.
        this.model = new AddCircleModel(this);
    }

    @Override
    public void getTagList() {
        model.getTagList();
    }

    @Override
    public void getTagError() {
        view.getTagError();
    }

    @Override
    public void getTagSuccess(List<CircleHomeBean.TagList> data) {
        view.getTagSuccess(data);
    }

    @Override
    public void postError(String msg) {
        view.postError(msg);
    }

    @Override
    public void postSuccess(int topicId) {
        view.postSuccess(topicId);
    }

    @Override
    public void postData(HashMap<String, String> map) {
        model.postData(map);
    }

    @Override
    public void getTokenError() {
        view.getTokenError();
    }

    @Override
    public void getTokenSuccess(UpTokenBean data, boolean isUp) {
        view.getTokenSuccess(data, isUp);
    }

    @Override
    public void combinationData(String content, String tagIds, String postion, int type, List<UploadBean> files) {
        // Orders files by their index field, not by list position: for each i from 0 to size-1, it
        // appends every file whose index equals i, each followed by a comma. For example, files
        // [index 1 url a, index 0 url b] give "b,a,". A file whose index is negative or not below
        // the size is left out, two files with the same index both appear, and an empty list gives
        // an empty urls value.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            for (int j = 0; j < files.size(); j++) {
                UploadBean uploadBean = files.get(j);
                if (uploadBean.getIndex() == i) {
                    String path = uploadBean.getUrl();
                    stringBuffer.append(path + ",");
                }
            }
        }
        HashMap<String, String> map = new HashMap<>();
        // These fixed fields match the other two builders; only the urls value differs.
        map.put("method", "createTopic");
        map.put("siteId", "130");
        map.put("username", MyConfig.userName);
        map.put("content", content);
        map.put("position", postion);
        map.put("type", type + "");
        map.put("tags", tagIds);
        map.put("urls", stringBuffer.toString());
        model.postData(map);
    }

    @Override
    public void combinationVideoData(String content, String tagIds, String postionStr, int type, List<UploadBean> videos) {
        HashMap<String, String> map = new HashMap<>();
        // If several files share a type, the later one wins because put overwrites the key. A list
        // without a type 3 entry sends no urls key, and files of other types are ignored.
        for (int i = 0; i < videos.size(); i++) {
            UploadBean uploadBean = videos.get(i);
            String path = uploadBean.getUrl();
            // type 3 is the video file, type 4 its cover image
            if (uploadBean.getType() == 3) {
                map.put("urls", path);
            } else if (uploadBean.getType() == 4) {
                map.put("videoThumb", path);
            }
        }
        map.put("method", "createTopic");
        map.put("siteId", "130");
        map.put("username", MyConfig.userName);
        map.put("content", content);
        map.put("position", postionStr);
        map.put("type", type + "");
        map.put("tags", tagIds);
        model.postData(map);
    }

    @Override
    public void getCheckType(boolean isUp) {
        model.getCheckType(isUp);
    }

    @Override
    public void setCheckType(int type, boolean isUp) {
        view.setCheckType(type, isUp);
    }

    @Override
    public void getToken(boolean isUp) {
        model.getUpToken(isUp);
    }

    @Override
    public void postData(String content, StringBuffer tagIds, String postionStr, int type) {
        // Text-only post: the same fields as the other builders with no urls or videoThumb, and
        // the tag buffer converted to a string.
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "createTopic");
        map.put("siteId", "130");
        map.put("username", MyConfig.userName);
        map.put("content", content);
        map.put("position", postionStr);
        map.put("type", type + "");
        map.put("tags", tagIds.toString());
        model.postData(map);
    }
}
