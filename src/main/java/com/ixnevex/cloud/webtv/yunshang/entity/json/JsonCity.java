/*
 * Concrete BaseBean subclass with its type argument fixed to CityBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CityBean;

public class JsonCity extends BaseBean<CityBean> {

}
