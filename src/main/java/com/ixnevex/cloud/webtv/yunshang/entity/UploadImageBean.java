/*
 * Pairs a file's index with its upload progress; both have setters, so one object can be updated
 * as the progress changes.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Upload progress of one file.
 */
public class UploadImageBean implements Serializable {
    private int index;
    private double percent;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
