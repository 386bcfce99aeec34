package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActDetailsBean;

/**
 * 线下活动详情
 */
public class JsonActDetails extends BaseBean<ActDetailsBean> {
}
