/*
 * IGenericsSerializator on Gson.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import com.google.gson.Gson;

public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        // Gson returns null for an empty body and throws JsonSyntaxException when the text does
        // not match classOfT.
        return mGson.fromJson(response, classOfT);
    }
}
