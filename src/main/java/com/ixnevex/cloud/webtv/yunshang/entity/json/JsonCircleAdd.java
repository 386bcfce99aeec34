package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CirclePostBean;

/**
 * 云商圈添加新品
 */
public class JsonCircleAdd extends BaseBean<CirclePostBean> {
}
