package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MixListBean;

import java.util.List;

/**
 * 信箱列表
 */

public class JsonMixList extends BaseBean<List<MixListBean>> {

}
