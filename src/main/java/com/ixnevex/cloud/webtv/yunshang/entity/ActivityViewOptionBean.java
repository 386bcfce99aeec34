package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One option of a radio or checkbox sign-up field.
 */
public class ActivityViewOptionBean implements Serializable {
    private int id;
    private String optionName;

    public int getId() {
        return id;
    }

    public String getOptionName() {
        return optionName;
    }
}
