package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleCommentBean;

/**
 * 云商圈评论
 */
public class JsonCircleComment extends BaseBean<CircleCommentBean> {
}
