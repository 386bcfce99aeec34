/*
 * Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): what the app implements to give the kit
 * the profiles of chat users by id.
 */
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfileProvider {

    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack profilesCallBack);
}
