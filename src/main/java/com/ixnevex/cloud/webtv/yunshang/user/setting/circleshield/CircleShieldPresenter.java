/*
 * Connects the shield-list screen to its model by passing each request down and each result up
 * unchanged, apart from splitting list errors by type.
 */
package com.ixnevex.cloud.webtv.yunshang.user.setting.circleshield;

import android.widget.ImageView;

import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class CircleShieldPresenter implements CircleShieldContract.CircleShieldPresenter {
    private CircleShieldActivity mView;
    private CircleShieldModel mModel;

    /**
     * The model is created here with this as its callback, so the view only constructs the
     * presenter; the two hold references to each other.
     */
    public CircleShieldPresenter(CircleShieldActivity circleShieldActivity) {
        this.mView = circleShieldActivity;
        mModel = new CircleShieldModel(this);
    }

    @Override
    public void getShieldList() {
        mModel.getShieldList();
    }

    @Override
    public void getListSuccess(List<CircleHomeBean.User> beanList) {
        mView.getListSuccess(beanList);
    }

    @Override
    public void getListError(int type, String msg) {
        // Only 0 (network) and 1 (server code) are mapped; any other type is ignored, leaving the
        // mask and the refresh spinner as they were.
        switch (type) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
        }
    }

    @Override
    public void doBlock(String dstUsername, ImageView imageView) {
        mModel.doBlock( dstUsername, imageView);
    }

    @Override
    public void undoBlock(String dstUsername, ImageView imageView) {
        mModel.undoBlock( dstUsername, imageView);
    }

    @Override
    public void blockSuccess(String msg,ImageView imageView) {
        mView.blockSuccess(msg,imageView);
    }

    @Override
    public void blockError(String msg) {
        mView.blockError(msg);
    }

    @Override
    public void unBlockSuccess(String msg,ImageView imageView) {
        mView.unBlockSuccess(msg,imageView);
    }

    @Override
    public void unBlockError(String msg) {
        mView.unBlockError(msg);
    }
}
