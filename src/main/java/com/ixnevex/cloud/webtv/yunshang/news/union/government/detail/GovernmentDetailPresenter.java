/*
 * Sits between the activity and the model. Each get method passes its id straight to the model,
 * and each set or result method passes the model's answer straight to the activity. The presenter
 * builds its own model and hands itself over, so one presenter always owns exactly one model and
 * receives all of its callbacks.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.government.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

public class GovernmentDetailPresenter implements GovernmentDetailContract.GovernemntDetailPresenter {

    private GovernmentDetailActivity mView;
    private GovernmentDetailModel mModel;

    public GovernmentDetailPresenter(GovernmentDetailActivity detailActivity) {
        mView = detailActivity;
        // The view is assigned first, because the model keeps this presenter and every model
        // callback ends up calling mView.
        mModel = new GovernmentDetailModel(GovernmentDetailPresenter.this);
    }

    @Override
    public void getTop(String sectionId) {
        mModel.getTop(sectionId);
    }

    @Override
    public void getMiddle(String sectionId) {
        mModel.getMiddle(sectionId);
    }

    @Override
    public void getBottom(String catalogId) {
        mModel.getBottom(catalogId);
    }

    @Override
    public void setMiddle(List<UnionBean> beanList) {
        mView.setMiddle(beanList);
    }

    @Override
    public void setError(int code, String log) {
        // Translates the model's int code into one of three view states; for example, code 2 from
        // an empty middle list calls setEmpty. Any code other than 0, 1 or 2 falls through the
        // switch, and nothing reaches the view.
        switch (code) {
            case 0:
                mView.setNetError(log);
                break;
            case 1:
                mView.setError(log);
                break;
            case 2:
                mView.setEmpty(log);
                break;
        }
    }

    @Override
    public void setTop(List<NewsBean> beanList) {
        mView.setTop(beanList);
    }

    @Override
    public void setTopError(String log) {
        mView.setTopError(log);
    }

    @Override
    public void setBottom(List<UnionRecBean> beanList) {
        mView.setBottom(beanList);
    }

    @Override
    public void setBottomError(int code, String log) {
        mView.setBottomError(code,log);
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
