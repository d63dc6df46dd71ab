/*
 * Abstract callback for network responses. At construction it captures the type argument that its
 * concrete subclass declared and keeps it in mType. Subclasses must handle success, failure and
 * server error codes; onLoading progress is optional.
 */
package com.milelio.shanpao.common.net.net2.response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResCallBack<T> {
	public Type mType;

    public ResCallBack() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw anonymous subclass such as new ResCallBack() {...} has a plain Class superclass,
        // so the type falls back to Object.
        if (superclass instanceof Class) {
            return Object.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

	public void onLoading(long count, long current) {

	}

	public abstract void onFailure( int statusCode, String error_msg, Throwable e);

	public abstract void onSuccess( T t, String response );

	public abstract void onErrCode(String errCode,String error_msg);
}
