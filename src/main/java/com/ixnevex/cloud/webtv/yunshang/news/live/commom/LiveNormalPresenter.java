/*
 * Sits between the live program view and LiveNormalModel. Request methods pass straight to the
 * model, and result methods pass straight to the view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.commom;

import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

public class LiveNormalPresenter implements LiveNormalContract.LiveNormalPresenter {

    private LiveNormalContract.LiveNormalView mView;
    private LiveNormalModel mModel;

    public LiveNormalPresenter(LiveNormalContract.LiveNormalView mView) {
        this.mView = mView;
        // The model keeps this presenter and calls its result methods from the HTTP callbacks.
        mModel = new LiveNormalModel(this);
    }

    @Override
    public void getList(String proId) {
        mModel.getList(proId);
    }

    @Override
    public void getDetail(String proId) {
        mModel.getDetail(proId);
    }

    @Override
    public void getPlayPath(String name, String startTime, String endTime){
        mModel.getPlayPath(name,startTime,endTime);
    }


    @Override
    public void setDetail(ProgramDetailBean bean) {
        mView.setDetail(bean);
    }

    @Override
    public void setDetailError(int type, String message) {
        // These are the type codes set by the model: 0 is a network failure, 1 is no program, and
        // 2 is a bad response code. Any other value is ignored and leaves the view unchanged.
        switch (type){
            case 0:
                mView.setNetError(message);
                break;
            case 1:
                mView.setEmpty(message);
                break;
            case 2:
                mView.setError(message);
                break;
        }

    }

    @Override
    public void getPathError(String msg) {
        mView.getPathError(msg);
    }

    @Override
    public void getPathSuccess(String url) {
        mView.getPathSuccess(url);
    }

    @Override
    public void cancel() {
        mView.cancel();
    }

    @Override
    public void click(String proId) {
       mModel.click(proId);
    }
}
