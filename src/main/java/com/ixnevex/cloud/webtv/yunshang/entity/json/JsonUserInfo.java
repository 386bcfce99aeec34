/*
 * Response wrapper whose BaseBean payload is a single UserInfoBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;

public class JsonUserInfo extends BaseBean<UserInfoBean> {
}
