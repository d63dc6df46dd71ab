/*
 * Callback contract that reports a plain success or failure, with no data attached.
 */
package com.milelio.shanpao.common.event;

public interface CommonCallback {
    void onSuccess();

    void onFailure();
}
