package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ChatUserBean;

/**
 * 私信列表
 */
public class JsonChatUser extends BaseBean<ChatUserBean> {
}
