/*
 * Response callback that turns each plain (unencrypted) body into T with the injected serializer;
 * the unencrypted twin of DeCodeGenericsCallback.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = response.body().string();
        // T is read from the concrete subclass's generic superclass, as in DeCodeGenericsCallback
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) string;
        }
        return mGenericsSerializator.transform(string, (Class<T>) type);
    }
}
