package com.zendarel.core;

import cn.zendarel.component.network.NetworkConfig;

/**
 * Endpoints of the ad server, under the ad address of the app's server setting
 * (NetworkConfig.getAdServerUrl()): AD_URL for banner, html, video and boot-screen ads,
 * REQUEST_URL for native ad batches, PREVIEW_URL for preview builds.
 */
public final class AdUrls {

    public static final String AD_URL = NetworkConfig.getAdServerUrl() + "request";

    public static final String REQUEST_URL = NetworkConfig.getAdServerUrl() + "native";

    public static final String PREVIEW_URL = NetworkConfig.getAdServerUrl() + "preview";

    private AdUrls() {
    }
}
