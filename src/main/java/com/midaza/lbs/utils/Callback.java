/*
 * Single-method listener that is handed a result of type T.
 */
package com.midaza.lbs.utils;

public interface Callback<T> {
    void callback(T result);
}
