/*
 * Connects ScoopMineActivity and ScoopMineModel. It creates its own model, passes getMine straight
 * through and hands data straight back to the view. Failures arrive from the model as a small code
 * and are turned into the matching view call.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.mine;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopMinePresenter implements ScoopMineContract.ScoopMinePresenter {

    private ScoopMineActivity mView;
    private ScoopMineModel mModel;

    public ScoopMinePresenter(ScoopMineActivity mView) {
        this.mView = mView;
        mModel = new ScoopMineModel(this);
    }

    @Override
    public void getMine(String brokeId) {
        mModel.getMine(brokeId);
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        mView.setData(beanList, isMore);
    }

    @Override
    public void setError(int code, String msg) {
        // 0 shows the no-network mask, 1 and 5 show a toast, 2 shows the empty mask, 3 only logs
        // and 4 shows the error mask. Any other code calls nothing, so the spinners are not
        // stopped.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.showLog(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }
}
