package com.ixnevex.cloud.webtv.yunshang.city;

import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;

/**
 * Passes the city screen's request to the model and the model's results to the view.
 */
public class CityPresenter implements CityContract.CityPresenter {

    private CityContract.CityView mView;
    private CityModel mModel;

    public CityPresenter(CityContract.CityView mView) {
        this.mView = mView;
        mModel = new CityModel(this);
    }

    @Override
    public void getData() {
        mModel.getData();
    }

    @Override
    public void setData(CityBean cityBean) {
        mView.setData(cityBean);
    }

    @Override
    public void setError(int responseCode, String message) {
        // The model's codes: 0 is a network failure, 1 is a page with no menus, any other value a
        // failed answer.
        if (responseCode == 0) {
            mView.setNetError(message);
        } else if (responseCode == 1) {
            mView.setEmpty(message);
        } else {
            mView.setError(message);
        }
    }
}
