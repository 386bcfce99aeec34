package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.InteractionMessageBean;

import java.util.List;

/**
 * 群互动
 */
public class JsonInteractionBean  extends BaseBean<List<InteractionMessageBean>> {
}
