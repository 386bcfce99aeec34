/*
 * Ties the small-video activity to a model built around this presenter. It declares no actions and
 * only holds both references.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

public class SmallVideoPresenter implements SmallVideoContract.SmallVideoPresenter {

    private SmallVideoActivity mView;
    private SmallVideoModel mModel;

    public SmallVideoPresenter(SmallVideoActivity context) {
        mView = context;
        mModel = new SmallVideoModel(this);
    }
}
