package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One picture of an offline campaign's album.
 */
public class OffLineCampaignAlbumsBean implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
