/*
 * Declares the view, presenter and model roles for loading circle topics. A request goes view to
 * presenter to model, and the result comes back through the presenter to one of the view's four
 * outcome callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.circle;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleHomeContract {

    interface CircleView{
        void topicSuccess(List<CircleHomeBean.TagList> dataList);
        void topicError(String message);
        void topicEmpty(String message);
        void topicNetError(String message);
    }

    interface CirclePresenter{
        void getTopic();
        void topicSuccess(List<CircleHomeBean.TagList> dataList);
        void topicError(int code,String msg);
    }

    interface CircleModel{
        void getTopic();
    }
}
