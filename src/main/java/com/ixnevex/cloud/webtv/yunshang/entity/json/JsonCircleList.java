package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * 店铺
 */
public class JsonCircleList extends BaseBean<List<CircleHomeBean.User>> {
}
