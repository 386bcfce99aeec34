package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * 云商圈屏蔽列表
 */
public class JsonCircleShield extends BaseBean<List<CircleHomeBean.User>> {
}
