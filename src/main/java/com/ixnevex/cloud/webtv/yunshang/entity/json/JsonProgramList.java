package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ProgramBean;

import java.util.List;

/**
 * 在线节目单 -列表 -24小时回顾
 */
public class JsonProgramList extends BaseBean<List<ProgramBean>> {

}
