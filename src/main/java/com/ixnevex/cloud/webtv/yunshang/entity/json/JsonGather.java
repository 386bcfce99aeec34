package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.GatherBean;

import java.util.List;

/**
 * 聚合
 */
public class JsonGather extends BaseBean<List<GatherBean>> {
}
