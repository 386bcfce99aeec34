/*
 * Passes load requests from a town list view, whether activity or fragment, to a TownListModel it
 * builds itself. It relays the model's data or numeric error code back to that view.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

/**
 * 首页——底部城市、乡镇
 */

public class TownListPresenter implements TownListContract.TownListPresenter {
    private TownListContract.TownListView mView;
    private TownListModel mModel;

    public TownListPresenter(TownListContract.TownListView view) {
        mView = view;
        mModel = new TownListModel(this);
    }

    @Override
    public void getDatas(String url) {
        mModel.getDatas(url);
    }

    @Override
    public void setDatas(List<UnionBean> beanList) {
        mView.setDatas(beanList);
    }

    /**
     * 0 网络异常
     * 1 解析异常
     * 2 无内容
     *
     * @param code
     * @param msg
     */
    @Override
    public void setError(int code, String msg) {
        // Code 0 goes to setNetError, 1 to setError and 2 to setEmpty. Any other value is ignored,
        // which leaves the view in its loading state.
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
