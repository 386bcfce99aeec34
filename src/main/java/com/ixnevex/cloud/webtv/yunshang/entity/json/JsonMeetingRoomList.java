/*
 * Concrete BaseBean subclass with its type argument fixed to a list of MeetingRoomListBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.MeetingRoomListBean;

import java.util.List;

public class JsonMeetingRoomList extends BaseBean<List<MeetingRoomListBean>> {

}
