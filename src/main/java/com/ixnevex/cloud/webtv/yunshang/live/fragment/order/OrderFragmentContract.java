/*
 * Declares the three roles for this screen: the model fetches by catalog id, the presenter relays
 * results and error codes, and the view shows data or an empty, error or network state.
 */
package com.ixnevex.cloud.webtv.yunshang.live.fragment.order;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public interface OrderFragmentContract {
    interface OrderModel {
        void getData(String catalogId);
    }

    interface OrderView{
        void setData(List<UnionBean> beanList);

        void setEmpty(String msg);

        void setError(String msg);

        void setNetError(String msg);
    }

    interface OrderPresenter{
        void getData(String catalogId);

        void setData(List<UnionBean> beanList);

        void setError(int errorCode,String errorMsg);
    }
}
