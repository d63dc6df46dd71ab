// Stand-in for the ad SDK's ad size (com.zendarel.MIGUAdSize) that the banner, interstitial and
// full-screen ads take: a width and a height in pixels.
package com.zendarel;

public class MIGUAdSize {

    public final int width;
    public final int height;

    public MIGUAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
