package com.zendarel;

import org.json.JSONArray;

import java.util.List;

/**
 * The result of one boot-screen ad request: the ad items and the images the SDK caches for them.
 */
public abstract class MIGUBootScreenAdDataRef {

    public abstract List<MIGUBootScreenAdDataItemRef> getBootScreenAdDataItems();

    public abstract JSONArray getImageCache();
}
