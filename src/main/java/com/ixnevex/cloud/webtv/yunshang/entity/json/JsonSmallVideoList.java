/*
 * Response wrapper whose BaseBean payload is a list of CatchSmallBean.NewsDetail items.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

import java.util.List;

public class JsonSmallVideoList extends BaseBean<List<CatchSmallBean.NewsDetail>>{
}
