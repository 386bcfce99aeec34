/*
 * Callback reporting a checkbox change for a subject and selection, returning boolean.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface ActCheckBoxCallBack {
    boolean onCheck(int actSubjectId, String selId, boolean isCheck);
}
