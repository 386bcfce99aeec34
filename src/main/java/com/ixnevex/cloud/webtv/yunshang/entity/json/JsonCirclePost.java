/*
 * Concrete BaseBean subclass with its type argument fixed to a list of CircleHomeBean.PostList.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

public class JsonCirclePost extends BaseBean<List<CircleHomeBean.PostList>> {
}
