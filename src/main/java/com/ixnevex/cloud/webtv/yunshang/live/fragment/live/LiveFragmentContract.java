/*
 * Declares the three roles of the live list: the model fetches programs for a type, the presenter
 * passes results on, and the view shows the data or one of three failure states.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramBean;

import java.util.List;

public interface LiveFragmentContract {
    interface LiveFragmentModel {
        void getData(String actionType);
    }
    interface LiveFragmentView {
        void setData(List<ProgramBean> jsonList);
        void setError(String msg);
        void setEmpty(String msg);
        void setNetError(String msg);
    }
    interface LiveFragmentPresenter {
        void getData(String actionType);
        void setData(List<ProgramBean> jsonList);
        void setError(int type, String msg);
    }
}
