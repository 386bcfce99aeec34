/*
 * Relays between the view it is given and the GovernmentListModel it creates and owns. Data
 * requests go down to the model, and results come back up unchanged to the view. It also maps the
 * model's numeric error types onto the view's three failure callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class GovernmentListPresenter implements GovernmentListContract.GovernmentListPresenter {

    private GovernmentListContract.GovernmentListView mView;

    private GovernmentListModel mModel;

    public GovernmentListPresenter(GovernmentListContract.GovernmentListView view) {
        mView = view;
        mModel = new GovernmentListModel(this);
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
        // 0 is a network failure, 1 a bad response and 2 no content; any other code calls nothing
        // and leaves the view in its current state.
        switch (code){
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
