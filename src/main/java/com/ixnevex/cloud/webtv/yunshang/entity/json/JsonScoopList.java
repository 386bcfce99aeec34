package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

import java.util.List;

/**
 * 爆料列表
 */
public class JsonScoopList extends BaseBean<List<ScoopListBean>> {
}
