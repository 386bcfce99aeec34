/*
 * Passes messages between the view and the model it creates for itself. getDatas is forwarded to
 * the model, and the model reports back through setDatas or setError. setError picks the view
 * method from the code: 0 shows the network error state, 2 the empty state and 1 the general error
 * state.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

public class TeleTextListPresenter implements TeleTextListContract.TeleTextListPresenter {
    private TeleTextListModel mModel;
    private TeleTextListContract.TeleTextListView mView;

    public TeleTextListPresenter(TeleTextListContract.TeleTextListView View) {
        mView = View;
        mModel = new TeleTextListModel(this);
    }

    @Override
    public void getDatas() {
        mModel.getDatas();
    }

    @Override
    public void setDatas(List<TeleTextBean> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // The model sends only the codes 0, 1 and 2, so each case here matches one of its
        // outcomes.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 1:
                mView.setError(msg);
                break;
        }
    }
}
