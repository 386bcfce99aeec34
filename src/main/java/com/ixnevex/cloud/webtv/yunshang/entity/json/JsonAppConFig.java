package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;

/**
 * 获取appconfig
 */
public class JsonAppConFig extends BaseBean<AppConfigBean> {
}
