package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserBean;

/**
 * @Description: 用户
 */
public class JsonUser extends BaseBean<UserBean> {
}
