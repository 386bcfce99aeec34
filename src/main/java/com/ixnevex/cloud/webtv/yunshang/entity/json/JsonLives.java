package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LiveRoomBean;

import java.util.List;

/**
 * 直播日程列表
 */
public class JsonLives extends BaseBean<List<LiveRoomBean>> {
}
