package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;

/**
 * 爆料详情
 */
public class JsonScoopDetail extends BaseBean<ScoopListBean> {
}
