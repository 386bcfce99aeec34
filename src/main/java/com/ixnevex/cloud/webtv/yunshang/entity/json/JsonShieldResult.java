package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ShieldResultBean;

/**
 * 修改屏蔽列表返回值
 */
public class JsonShieldResult extends BaseBean<ShieldResultBean>{
}
