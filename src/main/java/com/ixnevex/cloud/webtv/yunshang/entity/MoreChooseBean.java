package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The choices made so far in a multiple-choice sign-up field, with their maximum.
 */
public class MoreChooseBean implements Serializable {
    private String title;
    private List<String> slist;
    private int max;

    public MoreChooseBean(String title, List<String> slist, int max) {
        this.title = title;
        this.slist = slist;
        this.max = max;
    }

    public List<String> getSlist() {
        return slist;
    }

    public int getMax() {
        return max;
    }
}
