/*
 * Connects the town detail activity to its model. The constructor builds the model with this
 * presenter as its callback target. Request methods go straight to the model, and result methods
 * go straight back to the activity. Only setError does any translation: it turns a numeric code
 * into the matching view method.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.town.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public class TownDetailPresenter implements TownDetailContract.TownDetailPresenter {

    /**
     * Holds the concrete activity rather than the view interface, so this presenter works only
     * with TownDetailActivity.
     */
    private TownDetailActivity mView;
    private TownDetailModel mModel;

    public TownDetailPresenter(TownDetailActivity view) {
        this.mView = view;
        // The model keeps this reference, and that is the route by which every network result
        // comes back here.
        this.mModel = new TownDetailModel(this);
    }

    @Override
    public void getTop(String sections) {
        mModel.getTop(sections);
    }

    @Override
    public void getMiddle(String sections) {
        mModel.getMiddle(sections);
    }

    @Override
    public void getBottom(String sections) {
        mModel.getBottom(sections);
    }

    @Override
    public void setMiddle(List<UnionBean> beanList) {
        mView.setMiddle(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 shows the network error, 1 shows the parse error and 2 shows the empty state. Any
        // other code matches no case, so the view is not updated at all.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1://解析数据出错（errorView）
                mView.setError(msg);
                break;
            case 2://暂无任何内容
                mView.setEmpty(msg);
                break;
        }
    }

    @Override
    public void setTop(List<NewsBean> beanList) {
        mView.setTop(beanList);
    }

    @Override
    public void setTopError(String msg) {
        mView.setTopError(msg);
    }

    @Override
    public void setBottom(List<UnionRecBean> beanList) {
        mView.setBottom(beanList);
    }

    @Override
    public void setBottomError(int code, String msg) {
        // The code is passed on unchanged. From the shown model, 0 means an empty result and 1
        // means a failed request or a non-200 reply.
        mView.setBottomError(code, msg);
    }

    @Override
    public void getMeetingRoom(String catalogId) {
        mModel.getMeetingRoom(catalogId);
    }

    @Override
    public void getMeetingSuccess(MeetingRoomBean bean) {
        mView.getMeetingSuccess(bean);
    }

    @Override
    public void getMeetingError() {
        mView.getMeetingError();
    }
}
