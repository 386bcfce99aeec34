package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

import java.util.List;

/**
 * 新闻评论
 */
public class JsonComment extends BaseBean<List<NormalNewsBean.ArticleComment>> {
}
