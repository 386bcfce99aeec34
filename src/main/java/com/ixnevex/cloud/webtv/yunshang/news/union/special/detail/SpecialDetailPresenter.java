/*
 * Forwards the special-detail screen's requests for sections and items to a SpecialDetailModel
 * that it creates itself. It hands the results back to the concrete SpecialDetailActivity, and it
 * turns the model's numeric error codes into the matching view callback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.union.special.detail;

import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

public class SpecialDetailPresenter implements SpecialDetailContract.SpecialDetailPresenter {
    private SpecialDetailActivity mView;
    private SpecialDetailModel mModel;

    public SpecialDetailPresenter(SpecialDetailActivity view) {
        mView = view;
        mModel = new SpecialDetailModel(this);
    }


    @Override
    public void getSecitons(String url) {
        mModel.getSecitons(url);
    }

    @Override
    public void getDatas(String sectionId) {
        mModel.getDatas(sectionId);
    }

    @Override
    public void setSection(List<UnionBean> beanList) {
        mView.setSection(beanList);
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
        // Only codes 0, 1 and 2 reach the view. Any other code is silently dropped and leaves the
        // screen in its current loading state.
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

    @Override
    public void setDatas(List<SpecialDetailBean> beanList) {
        mView.setDatas(beanList);
    }
}
