package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

import java.util.List;

/**
 * 图文直播列表
 */
public class JsonTeleTextList extends BaseBean<List<TeleTextBean>>{
}
