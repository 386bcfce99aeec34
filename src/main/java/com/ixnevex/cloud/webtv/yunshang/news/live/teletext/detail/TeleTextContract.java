/*
 * Defines the three roles of the teletext detail screen as a model, view and presenter contract.
 * Calls flow from the presenter to the model, which makes the network requests, and results come
 * back to the presenter, which passes them to the view. Detail loading, liking, click counting and
 * start-of-broadcast reminders each have one request method and matching success or error
 * callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

public interface TeleTextContract {
    /**
     * Only starts requests; results arrive later through the presenter's callbacks, not through
     * return values.
     */
    interface TeleTextModel{
        void getDetail(String activityId);

        void getPraise(String activityId);

        void addClick(String activityId);

        void dofollow(String remindTime);

        void unfollow(String remindTime);
    }

    interface TeleTextView{
        void setDetail(TeleTextBean bean);

        void setError(String msg);

        void setNetError(String msg);

        void setEmpty(String msg);

        void praiseSuccess(String bean);

        void praiseError(String msg);

        /**
         * The success callbacks for follow and unfollow return the remindTime that was passed in,
         * so the view can update the state tied to that value.
         */
        void followSuccess(String msg,String remindTime);

        void followError(String msg);

        void unfollowSuccess(String msg,String remindTime);

        void unfollowError(String msg);
    }

    interface TeleTextPresenter{
        void getDetail(String activityId);

        void getPraise(String activityId);

        void addClick(String activityId);

        void setDetail(TeleTextBean bean);

        /**
         * Takes an int category so that one model callback can route to three view methods.
         */
        void setError(int code, String msg);

        void praiseSuccess(String bean);

        void praiseError(String msg);

        void followSuccess(String msg,String remindTime);

        void followError(String msg);

        void unfollowSuccess(String msg,String remindTime);

        void unfollowError(String msg);

        void dofollow(String remindTime);

        void unfollow(String remindTime);
    }
}
