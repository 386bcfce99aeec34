/*
 * Sits between ScoopHomeFragment and ScoopHomeModel. Requests from the fragment go straight to the
 * model, and the model's results come back here to be routed to view methods. The constructor
 * creates the model with this presenter, so each presenter owns exactly one model. The two switch
 * methods translate the model's numeric error codes into view states.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

public class ScoopHomePresenter implements ScoopHomeContract.ScoopHomePresenter {

    private ScoopHomeFragment mView;
    private ScoopHomeModel mModel;

    public ScoopHomePresenter(ScoopHomeFragment view) {
        this.mView = view;
        mModel = new ScoopHomeModel(this);
    }

    @Override
    public void getTopic(boolean isFirst) {
        mModel.getTopic(isFirst);
    }

    @Override
    public void getDatas(String username, String topicId, String brokeId) {
        mModel.getDatas(username, topicId, brokeId);
    }

    @Override
    public void setTopic(List<ScoopTopicBean> beanList) {
        mView.setTopic(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // Code 0 shows a full network-error state. Codes 1 and 5 show only a message. Codes 2 and
        // 3 both show the empty state, and code 4 shows the error state. Any other code is
        // silently ignored.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
                mView.showMessage(msg);
                break;
            case 2:
                mView.setEmpty(msg);
                break;
            case 3:
                mView.setEmpty(msg);
                break;
            case 4:
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
        }
    }

    @Override
    public void setDataError(int code, String msg) {
        // For list pages, codes 0, 1, 4 and 5 all show a data message. Code 2 calls showLog with
        // hasMore true and code 3 calls it with hasMore false. Unknown codes are dropped.
        switch (code) {
            case 0:
                mView.showDataMessage(msg);
                break;
            case 1:
                mView.showDataMessage(msg);
                break;
            case 2:
                mView.showLog(msg, true);
                break;
            case 3:
                mView.showLog(msg, false);
                break;
            case 4:
                mView.showDataMessage(msg);
                break;
            case 5:
                mView.showDataMessage(msg);
                break;
        }
    }

    @Override
    public void setDatas(List<ScoopListBean> listBeanList, boolean isMore) {
        mView.setDatas(listBeanList, isMore);
    }
}
