/*
 * The server's JSON envelope {code, message, data}; each entity/json wrapper fixes the type of data.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
