package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

/**
 * 评论
 */
public class JsonCatchComment extends BaseBean<List<CatchSmallBean.Comments>> {
}
