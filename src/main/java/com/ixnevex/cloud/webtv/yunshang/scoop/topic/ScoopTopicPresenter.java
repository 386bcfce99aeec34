/*
 * Passes requests from the view to ScoopTopicModel and returns the model's results to the view.
 * setError maps the model's codes to view methods. Even codes (0, 2, 4) come from first-page
 * requests and change the load mask. Odd codes (1, 3, 5) come from later pages and only show a
 * toast or write a log line. Unknown codes are dropped.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

public class ScoopTopicPresenter implements ScoopTopicContract.ScoopTopicPresenter {
    private ScoopTopicContract.ScoopTopicView mView;
    private ScoopTopicModel mModel;
    public ScoopTopicPresenter(ScoopTopicContract.ScoopTopicView view){
        this.mView=view;
        // The model keeps this presenter as the target of its callbacks.
        mModel=new ScoopTopicModel(this);
    }
    @Override
    public void getData(String userName, String brokeId, String plateId) {
        mModel.getData(userName,brokeId,plateId);
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        mView.setData(beanList,isMore);
    }

    @Override
    public void setError(int code, String msg) {
        switch (code){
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
            default:break;
        }
    }
}
