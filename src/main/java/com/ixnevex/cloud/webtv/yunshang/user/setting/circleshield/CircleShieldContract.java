/*
 * Declares the three roles of the shield-list screen and the calls between them. The view issues
 * getShieldList, doBlock and undoBlock to the presenter, which passes them to the model. Results
 * flow back through the presenter's success and error methods to the view. The ImageView travels
 * with block and unblock so a success can update that row's icon.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public interface CircleShieldContract {
    interface CircleShieldModel {
        void getShieldList();
        void doBlock(String dstUsername, ImageView imageView);
        void undoBlock(String dstUsername, ImageView imageView);
    }

    interface CircleShieldView {
        void getListSuccess(List<CircleHomeBean.User> beanList);
        void blockSuccess(String msg,ImageView imageView);
        void blockError(String msg);
        void unBlockSuccess(String msg,ImageView imageView);
        void unBlockError(String msg);
        void setNetError(String msg);
        void setError(String msg);
    }

    interface CircleShieldPresenter {
        void getShieldList();
        void getListSuccess(List<CircleHomeBean.User> beanList);
        /**
         * type selects how the view shows the failure; the presenter maps 0 to a network error and
         * 1 to a server error.
         */
        void getListError(int type,String msg);
        void doBlock(String dstUsername, ImageView imageView);
        void undoBlock(String dstUsername, ImageView imageView);
        void blockSuccess(String msg,ImageView imageView);
        void blockError(String msg);
        void unBlockSuccess(String msg,ImageView imageView);
        void unBlockError(String msg);
    }
}
