/*
 * Relays the report between the activity and the model: doComplain goes to the model, and the
 * model's callbacks go straight back to the activity.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.complain;

public class CircleComplainPresenter implements CircleComplainContract.ComplainPresenter {

    private CircleComplainActivity mView;
    private CircleComplainModel mModel;

    public CircleComplainPresenter(CircleComplainActivity mView) {
        this.mView = mView;
        // The model receives this presenter as its callback target.
        mModel = new CircleComplainModel(this);
    }

    @Override
    public void doComplain(String topicId, String dstUsername, String type, String content) {
        mModel.doComplain(topicId, dstUsername, type, content);
    }

    @Override
    public void complainSuccess(String msg) {
        mView.complainSuccess(msg);
    }

    @Override
    public void complainError(String msg) {
        mView.complainError(msg);
    }

}
