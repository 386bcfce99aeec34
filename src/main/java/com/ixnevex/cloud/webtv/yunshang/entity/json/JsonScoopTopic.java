package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;

import java.util.List;

/**
 * 创建话题
 */
public class JsonScoopTopic extends BaseBean<List<ScoopTopicBean>>{
}
