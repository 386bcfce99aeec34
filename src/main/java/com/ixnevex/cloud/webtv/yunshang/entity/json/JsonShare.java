/*
 * Response wrapper whose BaseBean payload is a plain String value.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;

public class JsonShare extends BaseBean<String>{
}
