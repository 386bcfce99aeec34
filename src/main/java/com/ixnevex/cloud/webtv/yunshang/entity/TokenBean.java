package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * Answer of the login token check (payload of JsonToken).
 */
public class TokenBean implements Serializable {
}
