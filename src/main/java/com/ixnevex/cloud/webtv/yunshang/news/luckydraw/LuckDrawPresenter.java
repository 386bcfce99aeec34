/*
 * Passes section requests from the view to LuckDrawModel and routes the results back, turning
 * numeric error codes into the matching view callback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

public class LuckDrawPresenter implements LuckDrawContract.LuckDrawPresenter {

    private LuckDrawContract.LuckDrawView mView;
    private LuckDrawModel mModel;

    public LuckDrawPresenter(LuckDrawContract.LuckDrawView mView) {
        this.mView = mView;
        mModel = new LuckDrawModel(this);
    }

    @Override
    public void getSections(String catalogId) {
        mModel.getSections(catalogId);
    }

    @Override
    public void setDatas(List<SectionBean> beanList) {
        mView.setDatas(beanList);
    }

    @Override
    public void setError(int code, String msg) {
        // default shares the branch of case 1, so any code other than 0 or 2 shows the generic
        // error page; case 2 still matches even though it follows default.
        switch (code) {
            case 0:
                mView.setNetError(msg);
                break;
            case 1:
            default:
                mView.setError(msg);
                break;
            case 2:
                Log.i("empty", msg);
                mView.setEmpty();
                break;
        }
    }

}
