/*
 * Declares the follow and unfollow operations shared by a list row's presenter and model; the view
 * contract declares nothing.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

public interface ScoopItemContract {
    interface ScoopItemView {

    }


    interface ScoopItemModel {
        void addAttention(String ID);

        void cancelAttention(String ID);
    }

    interface ScoopItemPresenter {
        void addAttention(String ID);

        void cancelAttention(String ID);
    }
}
