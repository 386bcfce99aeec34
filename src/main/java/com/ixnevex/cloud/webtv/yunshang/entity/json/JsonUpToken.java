package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;

/**
 * upToken获取 - 七牛
 */
public class JsonUpToken extends BaseBean<UpTokenBean> {
}
