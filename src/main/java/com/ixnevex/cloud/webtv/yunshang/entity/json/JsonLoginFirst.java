package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LoginFirstBean;

/**
 * 首次登陆
 */
public class JsonLoginFirst extends BaseBean<LoginFirstBean> {
}
