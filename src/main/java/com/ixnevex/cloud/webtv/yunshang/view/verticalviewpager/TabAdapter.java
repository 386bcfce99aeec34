package com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager;

/**
 * Supplies the per-position data for a tab strip; positions run from 0 to getCount() - 1.
 */
public interface TabAdapter {

    /**
     * get count
     *
     * @return num
     */
    int getCount();

    /**
     * get tab icon
     *
     * @param position position
     * @return  TabIcon
     */
    QTabView.TabIcon getIcon(int position);

    /**
     * get tab title
     *
     * @param position position
     * @return TabTitle
     */
    QTabView.TabTitle getTitle(int position);

    /**
     * get tab badge
     *
     * @param position position
     * @return  badge
     */
    int getBadge(int position);

    /**
     * get tab background
     *
     * @param position position
     * @return  background
     */
    int getBackground(int position);
}
