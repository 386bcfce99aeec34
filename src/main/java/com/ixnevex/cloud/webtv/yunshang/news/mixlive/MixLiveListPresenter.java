/*
 * Passes page requests from the view to MixLiveListModel and turns the model's numbered error
 * codes into view calls. Codes 0, 2 and 4 switch the view to full-page states, codes 1 and 5 show
 * a toast, and code 3 only logs; any other code is ignored.
 */
package com.ixnevex.cloud.webtv.yunshang.news.mixlive;

import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

public class MixLiveListPresenter implements MixLiveListContract.MixLivePresenter {

    private MixLiveListModel mModel;
    private MixLiveListContract.MixLiveView mView;

    public MixLiveListPresenter(MixLiveListContract.MixLiveView mView) {
        this.mView = mView;
        // The model is given this presenter so that its HTTP callbacks can come back through
        // setList and setError.
        mModel = new MixLiveListModel(this);
    }

    @Override
    public void getList(String newsId, String type) {
        mModel.getList(newsId, type);
    }

    @Override
    public void setList(List<MixListBean> beanList, boolean isMore) {
        mView.setList(beanList, isMore);
    }

    @Override
    public void setError(int code, String msg) {
        switch (code) {
            case 0:
                // 网络错误
                mView.setNetError(msg);
                break;
            case 1:
                //数据加载失败
                mView.showMessage(msg);
                break;
            case 2:
                //暂无数据
                mView.setEmpty(msg);
                break;
            case 3:
                //无更多数据
                mView.showLog(msg);
                break;
            case 4:
                //获取数据异常
                mView.setError(msg);
                break;
            case 5:
                mView.showMessage(msg);
                break;
            default:
                break;
        }
    }
}
