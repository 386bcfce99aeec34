package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

/**
 * 字符串
 */
public class JsonString extends BaseBean<String> {
}
