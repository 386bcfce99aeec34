/*
 * Model that only keeps the presenter it is built with; it declares no operations.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

public class SmallVideoModel implements SmallVideoContract.SmallVideoModel {

    private SmallVideoPresenter mPresenter;

    public SmallVideoModel(SmallVideoPresenter presenter) {
        mPresenter = presenter;
    }

}
