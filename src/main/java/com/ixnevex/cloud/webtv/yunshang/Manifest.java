/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.ixnevex.cloud.webtv.yunshang;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.ixnevex.cloud.webtv.qixia.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.ixnevex.cloud.webtv.qixia.permission.MIPUSH_RECEIVE";
  }
}
