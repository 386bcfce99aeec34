/*
 * Callbacks for refreshing a radio screen, either from two integers or from a program detail bean.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public interface LiveRadioInterface {
    void refresh(int loc,int sn);
    void refreshData(ProgramDetailBean bean);
}
