/*
 * Two overloads report a click on either a Section or an Item.
 */
package com.ixnevex.cloud.webtv.yunshang.view.expandableView;

public interface ItemClickListener {
    void itemClicked(Section item);
    void itemClicked(Item item);
}
