/*
 * Callbacks for deleting an image by position and choosing images by count.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.inter;

public interface ActImageCallBack {
    void deleteImage(int position);

    void choiceImage(int filesNumber);
}
