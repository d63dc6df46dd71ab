// Stand-in for the missing part of the wondervolley library
// (com.android.wondervolley.http.listener.JsonHttpListener): parses a JSON body with Gson into the type
// argument that the subclass gives.
package com.android.wondervolley.http.listener;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonHttpListener<T> extends BaseHttpListener<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T parseResponse(byte[] data) throws Throwable {
        if (data == null || data.length == 0) {
            return null;
        }
        String json = new String(data, "UTF-8");
        Type type = responseType();
        if (type == null) {
            throw new IllegalStateException("no response type on " + getClass());
        }
        return GSON.fromJson(json, type);
    }

    /** T as the nearest subclass binds it. */
    private Type responseType() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                Type raw = p.getRawType();
                if (raw instanceof Class && JsonHttpListener.class.isAssignableFrom((Class<?>) raw)) {
                    Type arg = p.getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        return null;
    }
}
