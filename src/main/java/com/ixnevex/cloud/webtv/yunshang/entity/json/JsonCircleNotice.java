package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleNoticeBean;

import java.util.List;

/**
 * 云商圈消息
 */
public class JsonCircleNotice extends BaseBean<List<CircleNoticeBean>> {
}
