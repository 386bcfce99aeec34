/*
 * Supplies chat user profiles by asking a user-center endpoint about each id separately, then
 * returning all the results together once every request has answered. fetchProfiles starts one
 * request per id. Each reply, success or failure, adds one entry to a list shared by those
 * requests, and the reply that brings the list up to the requested count hands it to the callback.
 * A failed lookup still adds an entry with the id and an empty name and avatar, so a failure does
 * not stop the count from being reached.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.util.Log;

import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.entity.ChatUserBean;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonChatUser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CustomUserProvider implements LCChatProfileProvider {

    private static CustomUserProvider customUserProvider;

    /**
     * Created lazily on first use; synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized CustomUserProvider getInstance() {
        if (null == customUserProvider) {
            customUserProvider = new CustomUserProvider();
        }
        return customUserProvider;
    }

    private CustomUserProvider() {
    }

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack callBack) {

        // The list is shared by every request of this call, and entries arrive in reply order, not
        // id order. With an empty id list no request is made and callBack is never called.
        // Duplicate ids each make their own request and entry.
        final List<LCChatKitUser> results = new ArrayList<>();
        for (String userId : list) {
            getUserInfo(userId, list.size(), callBack, results);
        }
    }


    private void getUserInfo(final String userId, final int size, final LCChatProfilesCallBack callBack, final List<LCChatKitUser> userList) {

        Log.e("getUserInfo", userId + "**" + size);

        OkHttpUtils.post()
                .url("http://ucenter.example/interface")
                .addParams("method", "getUserInfo")
                .addParams("siteId", "130")
                .addParams("username", userId)
                .build()
                .execute(new GenericsCallback<JsonChatUser>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("getUserInfo", "onError1");
                        userList.add(new LCChatKitUser(userId, "", ""));
                        // For example, with three ids the third reply to arrive, whichever it is,
                        // triggers done.
                        if (userList.size() == size) {
                            callBack.done(userList, null);
                            userList.clear();
                        }
                    }

                    @Override
                    public void onResponse(JsonChatUser response, int id) {
                        // In this API code 0 means success, unlike the 200 checked by the
                        // encrypted API.
                        if (response.getCode() == 0) {
                            ChatUserBean data = response.getData();
                            // Successful entries use the phone number from the reply as the user
                            // id, not the userId that was requested.
                            userList.add(new LCChatKitUser(data.getTelphone(), data.getNickName(), data.getLogo()));
                            Log.e("getUserInfo", "success" + data.getNickName() + ("----") + userList.size() + ("****") + size);
                        } else {
                            Log.e("getUserInfo", "onError2");
                            userList.add(new LCChatKitUser(userId, "", ""));
                        }
                        if (userList.size() == size) {
                            // done receives the same list object that is cleared right after it
                            // returns, so the entries are gone after the callback.
                            callBack.done(userList, null);
                            userList.clear();
                        }
                    }
                });
    }
}
