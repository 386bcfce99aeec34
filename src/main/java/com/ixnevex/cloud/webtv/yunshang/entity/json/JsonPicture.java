/*
 * Concrete BaseBean subclass with its type argument fixed to PictureBean.
 */
package com.ixnevex.cloud.webtv.yunshang.entity.json;

import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PictureBean;

public class JsonPicture extends BaseBean<PictureBean> {

}
