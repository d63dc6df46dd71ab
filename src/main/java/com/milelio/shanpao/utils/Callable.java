/*
 * Declares a one-method callback that returns a result of type T.
 */
package com.milelio.shanpao.utils;

public interface Callable<T> {


    /**
     * 异步执行后的返回结果
     */
    public T call();

}
