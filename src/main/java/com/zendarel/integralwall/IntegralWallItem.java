package com.zendarel.integralwall;

/**
 * What the app shows of one integral-wall task.
 */
public interface IntegralWallItem {

    String getTitle();

    String getSubTitle();

    String getIcon();

    int getIntegral();

    boolean isClaimed();
}
