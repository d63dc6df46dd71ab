package com.zendarel;

/**
 * One html ad as the app sees it: its ad unit and markup id (ma), and its exposure and click.
 */
public abstract class MIGUHtmlAdDataRef {

    public abstract void setItemEventListener(MIGUAdItemEventListener listener);

    public abstract String getAdUnitId();

    public abstract String getMa();

    public abstract void onExposure();

    public abstract void onClick();
}
