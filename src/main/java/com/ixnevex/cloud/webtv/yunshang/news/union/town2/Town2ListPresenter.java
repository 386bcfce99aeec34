/*
 * Sits between the town list view and its model: it forwards getData requests to the model and
 * passes results back to the view. Error kinds 0, 1 and 2 map to network error, parse error and
 * empty.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town2;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class Town2ListPresenter implements Town2ListContract.Town2ListPresenter {

    private Town2ListModel mModel;
    private Town2ListContract.Town2ListView mView;

    public Town2ListPresenter(Town2ListContract.Town2ListView view) {
        mView = view;
        mModel = new Town2ListModel(this);
    }

    @Override
    public void getData(String setions) {
        mModel.getData(setions);
    }

    @Override
    public void setData(List<UnionBean> list) {
        mView.setData(list);
    }

    @Override
    public void setError(int code, String msg) {
        // Only kinds 0–2 reach the view; any other code is dropped without a message.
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
