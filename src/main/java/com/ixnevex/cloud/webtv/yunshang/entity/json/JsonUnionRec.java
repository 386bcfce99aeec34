package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UnionRecBean;

import java.util.List;

/**
 * 直播 - 微信墙 - 实体
 */
public class JsonUnionRec extends BaseBean<List<UnionRecBean>> {
}
