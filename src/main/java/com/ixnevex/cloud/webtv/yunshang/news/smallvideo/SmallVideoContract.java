/*
 * Empty view, presenter and model roles for the small-video screen.
 */
package com.ixnevex.cloud.webtv.yunshang.news.smallvideo;

public interface SmallVideoContract {

    interface SmallVideoView {

    }

    interface SmallVideoPresenter {

    }

    interface SmallVideoModel {

    }
}
