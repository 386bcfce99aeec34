package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TokenBean;

/**
 * token
 */

public class JsonToken extends BaseBean<TokenBean> {
}
