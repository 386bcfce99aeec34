/*
 * Relays calls between TeleTextLiveFragment and TeleTextLiveModel. It creates its own model and
 * passes itself in, so the model's callbacks come back here before reaching the view. Error codes
 * are routed by sign.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.live;

import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public class TeleTextLivePresenter implements TeleTextLiveContract.TeleTextLivePresenter {

    private TeleTextLiveContract.TeleTextLiveView mView;
    private TeleTextLiveContract.TeleTextLiveModel mModel;

    public TeleTextLivePresenter(TeleTextLiveContract.TeleTextLiveView mView) {
        this.mView = mView;
        mModel=new TeleTextLiveModel(this);
    }

    @Override
    public void getDatas(String sceneId, String contentId, boolean isMore) {
        mModel.getDatas(sceneId,contentId,isMore);
    }

    @Override
    public void setDatas(List<TeleTextLiveBean> beanList, boolean isMore) {
        mView.setDatas(beanList,isMore);
    }

    /**
     * 0 goes to setEmpty, and any positive id goes to setError. Negative ids go to setNoMore, so
     * -1 from a failed load-more shows a toast and keeps the list.
     */
    @Override
    public void setError(int errorId, String msg) {
        if (errorId==0){
            mView.setEmpty(msg);
        }else if (errorId>0){
            mView.setError(msg);
        }else{
            mView.setNoMore(msg);
        }
    }

    @Override
    public void setNoMore(String msg) {
        mView.setNoMore(msg);
    }
}
