package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionBean;

import java.util.List;

/**
 * 微信墙 - 实体
 */
public class JsonUnion extends BaseBean<List<UnionBean>> {
}
