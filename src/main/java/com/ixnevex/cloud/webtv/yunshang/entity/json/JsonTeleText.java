package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;

/**
 * 图文直播详情
 */
public class JsonTeleText extends BaseBean<TeleTextBean>{
}
