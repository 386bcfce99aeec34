/*
 * Parses a response string into an instance of the given class.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

public interface IGenericsSerializator {
    public <T> T transform(String response, Class<T> classOfT);
}
