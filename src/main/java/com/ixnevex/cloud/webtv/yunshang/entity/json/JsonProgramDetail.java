package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramDetailBean;

/**
 * 节目单详情 -24小时回顾
 */
public class JsonProgramDetail extends BaseBean<ProgramDetailBean> {

}
