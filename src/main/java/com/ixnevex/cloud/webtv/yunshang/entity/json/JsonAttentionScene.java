package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.AttentionSceneBean;

import java.util.List;

/**
 * 关注
 */
public class JsonAttentionScene extends BaseBean<List<AttentionSceneBean>> {
}
