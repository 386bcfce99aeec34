package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;

import java.util.List;

/**
 * 球员列表
 */
public class JsonPlayerList extends BaseBean<List<PlayerVOBean>> {

}
