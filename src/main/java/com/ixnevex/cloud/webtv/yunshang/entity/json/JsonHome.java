package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.HomeBean;

/**
 * 首页
 */
public class JsonHome extends BaseBean<HomeBean> {
}
