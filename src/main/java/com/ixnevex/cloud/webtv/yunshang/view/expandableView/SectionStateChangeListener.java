/*
 * Tells a listener a Section's new open or closed state.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

public interface SectionStateChangeListener {
    void onSectionStateChanged(Section section, boolean isOpen);
}
