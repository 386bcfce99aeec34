package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * 云商圈首页
 */
public class JsonCircleHome extends BaseBean<List<CircleHomeBean>> {
}
