/*
 * Declares the view, presenter and model roles of the friend-moments screen, which shows
 * recommended friends, a paged friend feed, follow toggles and comments. Requests go view to
 * presenter to model. The presenter's callbacks mirror the view's, except that setError(int,
 * String) takes a numeric sign in place of the view's separate error methods.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment.friend;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface FriendMomentContract {
    /**
     * Everything the screen renders. Each method here is called by the presenter after a model
     * request finishes.
     */
    interface FriendView {
        void setRecFriends(List<CircleHomeBean.User> list);  // 推荐好友

        void setContent(List<CircleHomeBean> list, boolean loadMore); // 朋友动态列表

        void setRecError();

        void setError(String error);

        void setEmpty(String message);

        void setLog(String message);

        void setNetError(String message);

        void showMessage(String message);

        /**
         * The ImageView given to doFollow or undoFollow comes back unchanged, so the view updates
         * the same widget. Success callbacks also carry the list position, while error callbacks
         * carry only the message and the view.
         */
        void followSuccess(ImageView view, int position);

        void followError(String message, ImageView view);

        void unFollowSuccess(ImageView view, int position);

        void unFollowError(String message, ImageView view);

        void commentSuccess(int postId, String message, int type); // 1为回复别人所说的话，0为自己写的话

        void commentError(String message);
    }

    interface FriendPresenter {
        void getRecFriends();

        void getContent(String lastId);

        void setRecFriends(List<CircleHomeBean.User> list);

        void setContent(List<CircleHomeBean> list, boolean loadMore);

        /**
         * sign is a small code chosen by the model. FriendMomentPresenter maps 0 to 5 onto the
         * view's error methods and ignores any other value.
         */
        void setError(int sign, String message);

        void setRecError();

        /**
         * view and position are not used by the request itself; they are only carried through so
         * the follow result can update the right item.
         */
        void doFollow(String dstUserName, ImageView view, int position);

        void undoFollow(String dstUserName, ImageView view, int position);

        void followSuccess(ImageView view, int position);

        void followError(String message, ImageView view);

        void unFollowSuccess(ImageView view, int position);

        void unFollowError(String message, ImageView view);

        void sendComment(String topicId, String comment, String reply);

        void commentSuccess(int postId, String message, int type); // type为1是回复别人的，type为0是自己说的

        void commentError(String message);
    }

    /**
     * The model holds no view reference and reports only through the presenter. Its getContent
     * takes a lastId but no user name, because the user comes from MyConfig.userName.
     */
    interface FriendModel {
        void getRecFriends();

        void getContent(String lastId);

        void sendComment(String topicId, String comment, String reply);

        void doFollow(String dstUserName, ImageView view, int position);

        void undoFollow(String dstUserName, ImageView view, int position);
    }
}
