/*
 * Concrete BaseBean subclass with its type argument fixed to a list of ActivityListTempBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityListTempBean;

import java.util.List;

public class JsonActivityTemp extends BaseBean<List<ActivityListTempBean>> {

}
