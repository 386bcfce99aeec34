/*
 * Wraps one UnionBean with an expanded flag that starts false; the flag is a public field and also
 * has accessors, and both change the same state.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

public class Section {

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isExpanded = false;





    public Section(UnionBean bean) {
        this.bean = bean;
    }

    public UnionBean getBean() {
        return bean;
    }

    public void setBean(UnionBean bean) {
        this.bean = bean;
    }

    private UnionBean bean;
}
