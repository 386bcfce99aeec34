/*
 * Forwards follow and unfollow calls from a list row to a ScoopItemModel it creates for itself;
 * the view reference is kept, but nothing is ever sent back to it.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.itemview;

public class ScoopItemPresenter implements ScoopItemContract.ScoopItemPresenter {
    private ScoopItemContract.ScoopItemView mView;
    private ScoopItemModel mModel;

    public ScoopItemPresenter(ScoopItemContract.ScoopItemView view) {
        this.mView = view;
        mModel = new ScoopItemModel(this);
    }

    @Override
    public void addAttention(String ID) {
        mModel.addAttention(ID);
    }

    @Override
    public void cancelAttention(String ID) {
        mModel.cancelAttention(ID);
    }
}
