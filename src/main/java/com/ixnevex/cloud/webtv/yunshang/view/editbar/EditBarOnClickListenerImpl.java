/*
 * Gives empty defaults for every callback except onSend, so subclasses must write only onSend.
 */
package com.ixnevex.cloud.webtv.yunshang.view.editbar;

public abstract class EditBarOnClickListenerImpl implements EditBarOnClickListener {

    @Override
    public void onComment() {

    }

    @Override
    public void onCollect(boolean isCollect) {

    }

    @Override
    public void onShare() {

    }

    @Override
    public void editClick() {

    }


}
