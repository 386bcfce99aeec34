/*
 * Concrete BaseBean subclass with its type argument fixed to a list of ActivityViewBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewBean;

import java.util.List;

public class JsonActivityView extends BaseBean<List<ActivityViewBean>> {
}
