package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * 云商圈搜索
 */
public class JsonCircleTopic extends BaseBean<List<CircleHomeBean.TagList>> {
}
