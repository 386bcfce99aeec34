/*
 * Relays between the fragment and the model: it creates the model, passes fetch requests down and
 * results back up, and turns the model's numeric codes into one of the view's three status calls.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class OrderFragmentPresenter implements OrderFragmentContract.OrderPresenter {
    private OrderFragment mView;
    private OrderFragmentModel mModel;

    public OrderFragmentPresenter(OrderFragment view){
        this.mView = view;
        this.mModel = new OrderFragmentModel(this);
    }

    @Override
    public void getData(String catalogId) {
        mModel.getData(catalogId);
    }

    @Override
    public void setData(List<UnionBean> beanList) {
        mView.setData(beanList);
    }

    @Override
    public void setError(int errorCode, String errorMsg) {
        // 0 shows no network, 1 the error state, 2 the empty state; any other code calls nothing,
        // so the view stays as it was.
        switch (errorCode){
            case 0:
                mView.setNetError(errorMsg);
                break;
            case 1:
                mView.setError(errorMsg);
                break;
            case 2:
                mView.setEmpty(errorMsg);
                break;
        }
    }
}
