/*
 * Stand-in for UMeng social share (com.umeng.socialize): an entry of the share board.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    public String mKeyword;
}
