/*
 * Callback for the network state code reported after each connectivity change.
 */
package com.milelio.shanpao.ui.live.utils;

public interface NetEvent {
    void onNetChange(int netMobile);

}
