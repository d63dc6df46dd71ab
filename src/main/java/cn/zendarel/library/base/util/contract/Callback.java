/*
 * Single-method listener that receives one result value of type T.
 */
package cn.zendarel.library.base.util.contract;

/**
 * 回调接口
 */
public interface Callback<T> {
    void callback(T t);
}
