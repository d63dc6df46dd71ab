/*
 * Callback notified with an int type when a share succeeds.
 */
package com.milelio.shanpao.common.three.share;

public interface ShareStatusListener {
    void onSuccess(int type);
}
