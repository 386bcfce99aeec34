package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Advertisements of one position (payload of JsonHomeAdv); position "-1" is the top of an article.
 */
public class AdvHomeBean implements Serializable {
    private String position;
    private List<AdvertiseBean> advertise;

    public String getPosition() {
        return position;
    }

    public List<AdvertiseBean> getAdvertise() {
        return advertise;
    }
}
