/*
 * Callbacks EditBar fires for send, comment, collect (with the new state), share, and taps on its
 * input box.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

public abstract interface EditBarOnClickListener {

    /**
     * 发送的点击事件
     */
    void onSend();

    /**
     * 评论的点击事件
     */
    void onComment();

    /**
     * 视频收藏的点击事件
     *
     * @param isCollect
     */
    void onCollect(boolean isCollect);

    /**
     * 视频分享的点击事件
     */
    void onShare();

    /**
     *edittext的点击事件
     */
    void editClick();

}
