/*
 * Callback reporting a radio-button change for a subject id and selection id.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface ActRadioButtonCallBack {
    void onRadioCheck(int actSubectId, String selId, boolean isCheck);
}
