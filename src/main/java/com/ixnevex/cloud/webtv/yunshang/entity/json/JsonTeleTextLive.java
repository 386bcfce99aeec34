/*
 * Response wrapper whose BaseBean payload is a list of TeleTextLiveBean entries.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextLiveBean;

import java.util.List;

public class JsonTeleTextLive extends BaseBean<List<TeleTextLiveBean>> {
}
