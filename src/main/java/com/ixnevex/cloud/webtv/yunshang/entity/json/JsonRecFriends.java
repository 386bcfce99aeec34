package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;

import java.util.List;

/**
 * 用户活动 - 推荐好友 - 实体
 */
public class JsonRecFriends extends BaseBean<List<CircleHomeBean.User>> {
}
