/*
 * Relays requests from the view to the model and results from the model back to the view. It
 * creates its own model with itself as the callback target. It also turns the model's numeric
 * error codes into the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class SpecialListPresenter implements SpecialListContract.SpecialPresenter {

    private SpecialListContract.SpecialView mView;
    private SpecialListModel mModel;

    public SpecialListPresenter(SpecialListContract.SpecialView view) {
        mView = view;
        mModel = new SpecialListModel(this);
    }

    @Override
    public void getDatas(String sectionId) {
        mModel.getDatas(sectionId);
    }

    @Override
    public void setDatas(List<UnionBean> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 means no network, 1 means error and 2 means empty. Any other value is ignored, so
        // the view neither leaves its loading state nor stops refreshing.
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
