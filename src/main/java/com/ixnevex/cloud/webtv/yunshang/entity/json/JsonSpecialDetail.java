package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SpecialDetailBean;

import java.util.List;

/**
 * @Description:专栏详情
 */
public class JsonSpecialDetail extends BaseBean<List<SpecialDetailBean>> {
}
