// Stand-in for the ad SDK's controller of one ad view (com.zendarel.view): the ad service side
// that renders and refreshes ads. The stand-in serves no ads, so it has nothing to let go of.
package com.zendarel.view;

public class AdController {

    public void detach() {
    }
}
