package com.zendarel.core;

import android.content.Context;

import com.zendarel.bussiness.AdConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings of one ad request: its kind, its ad unit, its size and the string parameters the
 * app sets (ext, geo, keyword, shareable, download_alert, debug_mode ...).
 */
public class AdListener {

    private final Context context;
    private final AdConstants.AdType adType;
    private final String adUnitId;
    private final Map<String, String> params = new HashMap<String, String>();
    private int width;
    private int height;

    public AdListener(Context context, AdConstants.AdType adType, String adUnitId) {
        this.context = context;
        this.adType = adType;
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public synchronized void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, String value) {
        setParameter(key, value);
    }

    /**
     * Null when the parameter was never set.
     */
    public synchronized String getParameter(String key) {
        return params.get(key);
    }

    public String getParam(String key) {
        return getParameter(key);
    }

    /**
     * Boot-screen (and splash) ads are requested as boot ads.
     */
    public boolean isBoot() {
        return adType == AdConstants.AdType.BOOTSCREEN || adType == AdConstants.AdType.SPLASH;
    }

    public int getBootFlag() {
        return isBoot() ? 1 : 0;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
