/*
 * Process-wide static maps shared across the app; isChecked starts null and has to be assigned
 * before it is used.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import com.ixnevex.cloud.webtv.yunshang.entity.MoreChooseBean;

import java.util.HashMap;
import java.util.Map;

public class CacheUitls {

    public static HashMap<String,String> sendinfomap = new HashMap<>();
    public static Map<Integer, Boolean> isChecked;
    public static HashMap<String,MoreChooseBean> moreChooseEntity = new HashMap<>();
}
