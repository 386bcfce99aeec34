package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CatchSmallBean;

/**
 * 小视频
 */
public class JsonCatchSmall extends BaseBean<CatchSmallBean> {
}
