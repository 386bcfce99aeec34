/*
 * Adds nothing to TabIndicator; it only makes that abstract drawable instantiable.
 */
package com.ixnevex.cloud.webtv.yunshang.view.verticalviewpager;

public class QTabIndicator extends TabIndicator {
}
