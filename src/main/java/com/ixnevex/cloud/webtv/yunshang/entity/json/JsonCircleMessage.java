package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleMessageBean;

/**
 * 云商圈编辑规则
 */
public class JsonCircleMessage extends BaseBean<CircleMessageBean> {
}
