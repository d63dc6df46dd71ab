package com.zendarel;

/**
 * Events of one video ad item: exposure, click and the start, middle and end of playback.
 */
public interface MIGUVideoAdItemEventListener extends MIGUAdItemEventListener {

    void onStart();

    void onMiddle();

    void onOver();
}
