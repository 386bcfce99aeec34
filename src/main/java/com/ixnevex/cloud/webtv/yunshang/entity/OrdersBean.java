/*
 * Read-only reward record; the amount and creation time are kept as strings, so sums or sorting
 * need parsing first.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * One reward paid in an interactive live room.
 */
public class OrdersBean implements Serializable {
    private String user_name;
    private String total_amount;
    private String create_time;

    public String getUser_name() {
        return user_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}
