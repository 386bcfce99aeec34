/*
 * Records user-behaviour events as ActionLogBean entries in one list that Hawk persists under
 * ACTION_KEY. Every event starts from getAction, which stamps the time, user, device and network
 * state, and saveData then reads the whole list, appends the entry and writes the list back. Page
 * visits are timed by pairing onResume and onPause for the same scene on the shared singleton,
 * which holds the start time and scene between those two calls.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.action;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.yunshang.config.MyConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.ActionLogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActionLogUtils {
    /**
     * Copied into every entry as is; it stays null until something assigns it.
     */
    public static String deviceId;
    /**
     * 1 is logged as "WIFI" and 0 as "4G"; any other value leaves the network state unset on the
     * entry.
     */
    public static int netWork;
    public static String ACTION_KEY = "ACTION_KEY";
    private static ActionLogUtils actionLogUtils = new ActionLogUtils();
    /**
     * Written by onResume and read by onPause; a second onPause with no onResume between them
     * measures from the old start time.
     */
    private long sTime;
    private String mNowScene;
    private String mActName;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ActionLogUtils() {

    }

    public static ActionLogUtils getInstance() {
        return actionLogUtils;
    }

    public void onEvent(String actionStr) {
        ActionLogBean action = getAction();
        action.setAction(actionStr);
        saveData(action);
    }

    public void onEvent(String actionStr, String scene, String to) {
        ActionLogBean action = getAction();
        action.setAction(actionStr);
        action.setNowScene(scene);
        action.setToScene(to);
        saveData(action);
    }

    /**
     * 分享记录
     *
     * @param title
     * @param type
     * @param id
     */
    public void doShare(String title, String type, String id) {
        ActionLogBean action = getAction();
        action.setAction(ActionConstant.SHARE);
        action.setTitle(title);
        action.setProId(id);
        action.setType(type);
        saveData(action);

    }

    public void onResume(Activity act, String nowScene) {
        sTime = System.currentTimeMillis();
        mNowScene = nowScene;
        Log.e("Action", "当前Activity:" + nowScene);

    }

    public void onPause(Activity act, String nowScene) {
        long time = System.currentTimeMillis();
        Log.e("Action", "结束Activity:" + nowScene);
        Log.e("Action", "持续时间:" + (time - sTime));
        // A visit is logged only when the paused scene matches the last resumed one and the visit
        // lasted more than 1000 ms and less than 120000 ms: a pause 500 ms after resume is
        // dropped, while one after 30000 ms is logged with duration 30000.
        if (nowScene.equals(mNowScene) && (time - sTime) > 1000 && (time - sTime) < 120000) {
            ActionLogBean action = getAction();
            action.setNowScene(nowScene);
            action.setAction(ActionConstant.VISITPAGE);
            // Within the checked range the cast to int cannot overflow.
            action.setDuration((int) (time - sTime));
            saveData(action);
        }

    }

    public void saveData(ActionLogBean actionLogBean) {
        Log.e("saveData", "保存用户行为" + actionLogBean.getAction());
        List<ActionLogBean> actions;
        // The stored list is read, appended to and written back in full on every call, so each
        // save grows the persisted list by one entry.
        if (Hawk.contains(ACTION_KEY)) {
            actions = Hawk.get(ACTION_KEY);
        } else {
            actions = new ArrayList<>();
        }
        actions.add(actionLogBean);
        Hawk.put(ACTION_KEY, actions);
    }

    public void clearData() {
        if (Hawk.contains(ACTION_KEY)) {
            Hawk.delete(ACTION_KEY);
        }
    }

    public List<ActionLogBean> getActionData() {
        if (Hawk.contains(ACTION_KEY)) {
            return Hawk.get(ACTION_KEY);
        }
        // Returns null, not an empty list, when nothing has been saved or after clearData.
        return null;
    }

    private ActionLogBean getAction() {
        ActionLogBean actionLogBean = new ActionLogBean();
        // Start time is the moment the entry is built, formatted to the second.
        actionLogBean.setStartTime(simpleDateFormat.format(new Date()));
        actionLogBean.setSiteId(130);
        actionLogBean.setUserName(MyConfig.userName);
        actionLogBean.setSystemVersion(getSystemVersion());
        // Brand and model are joined by one space.
        actionLogBean.setPhoneBrand(getDeviceBrand() + " " + getSystemModel());
        actionLogBean.setPhoneType("Android");
        actionLogBean.setDeviceId(deviceId);
        if (netWork == 1) {
            actionLogBean.setNetWorkState("WIFI");
        } else if (netWork == 0) {
            actionLogBean.setNetWorkState("4G");
        }
        actionLogBean.setAppVersion("5.2.0");
        return actionLogBean;
    }

    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    public String getSystemModel() {
        return android.os.Build.MODEL;
    }


    public String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

}
