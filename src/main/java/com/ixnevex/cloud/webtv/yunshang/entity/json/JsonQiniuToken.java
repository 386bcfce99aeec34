/*
 * Response wrapper whose BaseBean payload is a single QiniuTokenBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.QiniuTokenBean;

public class JsonQiniuToken extends BaseBean<QiniuTokenBean>{
}
