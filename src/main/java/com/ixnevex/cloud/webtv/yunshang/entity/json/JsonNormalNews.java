package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NormalNewsBean;

/**
 * 普通新闻解析json
 */

public class JsonNormalNews extends BaseBean<NormalNewsBean> {

}
