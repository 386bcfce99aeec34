package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.SectionBean;

import java.util.List;

/**
 * @Description:栏目
 */
public class JsonSection extends BaseBean<List<SectionBean>> {
}
