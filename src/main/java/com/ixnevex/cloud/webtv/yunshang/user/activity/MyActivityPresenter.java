/*
 * Sits between MyActivityActivity and the MyActivityModel it builds, forwarding load requests down
 * and results up.
 */
package com.ixnevex.cloud.webtv.yunshang.user.activity;

import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListBean;

import java.util.List;

public class MyActivityPresenter implements MyActivityContract.MyActivityPresenter {
    private MyActivityActivity mView;
    private MyActivityModel mModel;

    public MyActivityPresenter(MyActivityActivity mView) {
        this.mView = mView;
        mModel = new MyActivityModel(this);
    }

    @Override
    public void getData() {
        mModel.getData();
    }

    @Override
    public void setData(List<ActivityListBean> beanList) {
        mView.setData(beanList);
    }

    /**
     * Code 0 means a network failure, 1 a parse failure and 2 an empty list, matching what
     * MyActivityModel sends. Any other code is ignored and leaves the view in its current state,
     * such as the loading mask.
     */
    @Override
    public void setError(int code, String msg) {
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
        }
    }
}
