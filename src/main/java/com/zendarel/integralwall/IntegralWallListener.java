/*
 * Receives the outcome of loading the integral wall: either the list of items or an error.
 */
package com.zendarel.integralwall;

import com.zendarel.MIGUAdError;

import java.util.List;

public interface IntegralWallListener {
    void onLoadFailed(MIGUAdError e);

    void onItemsLoaded(List<IntegralWallItemImpl> results);
}
