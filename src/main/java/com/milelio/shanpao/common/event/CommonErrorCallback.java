/*
 * Callback contract that separates success, a plain error, and a failure that carries a message
 * number.
 */
package com.milelio.shanpao.common.event;

public interface CommonErrorCallback {
    void onSuccess();

    void onError();

    void onFailure(int msgNo);
}
