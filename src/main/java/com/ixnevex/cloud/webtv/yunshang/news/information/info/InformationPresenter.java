/*
 * Forwards the activity's load request to the model and turns the model's numeric result codes
 * into view calls.
 */
package com.ixnevex.cloud.webtv.yunshang.news.information.info;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class InformationPresenter implements InformationContract.InformationPresenter {

    private InformationActivity mView;
    private InformationModel mModel;

    public InformationPresenter(InformationActivity view) {
        this.mView = view;
        mModel = new InformationModel(this);
    }

    @Override
    public void getData(String id, String type) {
        mModel.getData(id, type);
    }

    @Override
    public void setError(int code, String msg) {
        // 0 means a network error, 1 a failed or unparsable reply, and 2 no content; any other
        // code is ignored and leaves the mask as it was.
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

    @Override
    public void setData(List<SectionBean> beanList) {
        mView.setData(beanList);
    }

}
