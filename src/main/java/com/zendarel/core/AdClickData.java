package com.zendarel.core;

import com.zendarel.MIGUClickReturnDataRef;

/**
 * The texts and targets of a clicked ad, handed to the app in shareable mode.
 */
public class AdClickData implements MIGUClickReturnDataRef {

    private String icon;
    private String title;
    private String subTitle;
    private String landingUrl;
    private String deeplink;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    @Override
    public String getLandingUrl() {
        return landingUrl;
    }

    @Override
    public String getDeeplink() {
        return deeplink;
    }
}
