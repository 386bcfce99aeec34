/*
 * Response callback that decrypts each body through DESedeUtil with mCode, then turns the text
 * into T using the injected serializer.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import android.util.Log;

import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class DeCodeGenericsCallback<T> extends Callback<T> {
    IGenericsSerializator mGenericsSerializator;
    String mCode;

    public DeCodeGenericsCallback(IGenericsSerializator genericsSerializator, String code) {
        mGenericsSerializator = genericsSerializator;
        mCode = code;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws IOException {
        String string = null;
        T bean = null;
        try {
            byte[] bytes = response.body().bytes();
            string = DESedeUtil.decryptMode(mCode, bytes);
            // T is read from the concrete subclass's generic superclass, so callers must subclass
            // with a concrete type argument, such as new DeCodeGenericsCallback<Foo>(...){}. When
            // T is String the decrypted text is returned unparsed.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            if (type == String.class) {
                bean = (T) string;
            } else {
                bean = mGenericsSerializator.transform(string, (Class<T>) type);
            }
        } catch (Exception e) {
            Log.e("error", "decode error");
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            string = "{\"data\":\"\",\"code\":1,\"message\":\"fail\"}";
            bean = mGenericsSerializator.transform(string, (Class<T>) type);
        }
        return bean;
    }
}
