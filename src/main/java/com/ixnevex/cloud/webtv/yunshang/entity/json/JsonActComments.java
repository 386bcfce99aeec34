package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;

import java.util.List;

/**
 * 线下活动评论
 */
public class JsonActComments extends BaseBean<List<ActCommentBean>> {
}
