/*
 * Relays ScoopMyAttentionActivity's page requests to its own ScoopMyAttentionModel and maps the
 * model's results to view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.user.scoop.attention;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopMyAttentionPresenter implements ScoopMyAttentionContract.ScoopMyAttentionPresenter {

    private ScoopMyAttentionActivity mView;
    private ScoopMyAttentionModel mModel;

    public ScoopMyAttentionPresenter(ScoopMyAttentionActivity mView) {
        this.mView = mView;
        mModel = new ScoopMyAttentionModel(this);
    }

    @Override
    public void getAttention(String brokeId) {
        mModel.getAttention(brokeId);
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        mView.setData(beanList, isMore);
    }

    @Override
    public void setError(int code, String msg) {
        // Even codes come from first-page loads and replace the screen with a mask. Odd codes come
        // from later pages and use a toast or log, so loaded items stay visible. A code outside 0
        // to 5 produces no view call and leaves any refresh spinner running.
        switch (code) {
            case 0://首次网络出错
                mView.setNetError(msg);
                break;
            case 1://非首次网络出错
                mView.showMessage(msg);
                break;
            case 2://首次没数据
                mView.setEmpty(msg);
                break;
            case 3://上拉没数据
                mView.showLog(msg);
                break;
            case 4://首次解析出错
                mView.setError(msg);
                break;
            case 5://非首次解析出错
                mView.showMessage(msg);
                break;
        }
    }
}
