package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

/**
 * 云商圈详情
 */
public class JsonCircleDetail extends BaseBean<CircleHomeBean> {
}
