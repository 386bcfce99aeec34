package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomBean;

/**
 * 会议室
 */

public class JsonMeetingRoom extends BaseBean<MeetingRoomBean> {

}
