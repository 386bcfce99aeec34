package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleUCenterBean;

/**
 * 云商圈个人中心
 */
public class JsonCircleUCenter extends BaseBean<CircleUCenterBean> {
}
