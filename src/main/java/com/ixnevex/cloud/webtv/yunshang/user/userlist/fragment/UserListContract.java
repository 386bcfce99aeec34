/*
 * Declares the three roles of the user-list MVP flow. The view renders lists, errors and
 * follow-button results. The presenter passes requests down to the model and results back up. The
 * model runs the network calls. The ImageView and position given with a follow request travel
 * unchanged to the success callback, so the tapped row's button can be updated.
 */
package com.ixnevex.cloud.webtv.yunshang.user.userlist.fragment;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface UserListContract {
    interface UserListView {
        void setDatas(List<CircleHomeBean.User> beanList);

        void setError(String text);

        void setNetError(String text);

        void followSuccess(String msg, ImageView follow, int position);

        void followError(String msg);

        void unFollowSuccess(String msg, ImageView follow, int position);

        void unFollowError(String msg);
    }


    interface UserListPresenter {

        void getFans();

        void getFollow();

        /**
         * The type tells the presenter which error state the view should show.
         */
        void setError(int type, String message);

        void setDatas(List<CircleHomeBean.User> beanList);

        void doFollow(String username, ImageView follow, int position);

        void undoFollow(String username, ImageView follow, int position);

        void followSuccess(String msg, ImageView follow, int position);

        void followError(String msg);

        void unFollowSuccess(String msg, ImageView follow, int position);

        void unFollowError(String msg);
    }


    interface UserListModel {
        void getFans();

        void getFollow();

        void doFollow(String username, ImageView follow, int position);

        void undoFollow(String username, ImageView follow, int position);
    }

}
