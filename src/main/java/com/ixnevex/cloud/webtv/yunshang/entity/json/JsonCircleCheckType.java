package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleCheckTypeBean;

/**
 * 云商圈检查店铺类型
 */
public class JsonCircleCheckType extends BaseBean<CircleCheckTypeBean> {
}
