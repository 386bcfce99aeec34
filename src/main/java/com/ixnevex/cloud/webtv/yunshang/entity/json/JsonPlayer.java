/*
 * Concrete BaseBean subclass with its type argument fixed to PlayerVOBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

public class JsonPlayer extends BaseBean<PlayerVOBean> {

}
