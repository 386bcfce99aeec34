/*
 * Contract for a string-keyed cache of any object, with lookup, membership test, removal and
 * clearing.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

/**
 * @description: 通用缓存接口
 * @tittle: ICache
 */
public interface ICache {

    void put(String key, Object value);

    Object get(String key);

    boolean contains(String key);

    void remove(String key);

    void clear();
}
