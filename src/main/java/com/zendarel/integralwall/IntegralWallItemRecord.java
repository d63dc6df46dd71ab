package com.zendarel.integralwall;

/**
 * One integral-wall task as parsed and as stored: its texts and targets, the tracking links (as
 * JSON array text), the points it is worth and whether they were claimed.
 */
public class IntegralWallItemRecord {

    public int activeId;
    public String adType;
    public String title;
    public String subTitle;
    public String icon;
    public String landingUrl;
    public String deepLink;
    public String deepLinkDownload;
    public String dialNumber;
    public String duration;
    public String imprUrls;
    public String clickUrls;
    public int integral;
    public boolean claimed;
}
