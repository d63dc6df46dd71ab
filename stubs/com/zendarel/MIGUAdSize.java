// Stand-in for the ad SDK's ad size (com.zendarel.MIGUAdSize) that the banner, interstitial and
// full-screen ads take; nothing here makes or reads one, so it holds nothing.
package com.zendarel;

public class MIGUAdSize {
}
