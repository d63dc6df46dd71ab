package com.zendarel.core;

import cn.zendarel.component.network.NetworkConfig;

/**
 * Endpoints of the ad server, under the ad address of the app's server setting
 * (NetworkConfig.getAdServerUrl(), read on every request): adUrl for banner, html, video and
 * boot-screen ads, requestUrl for native ad batches, previewUrl for preview builds.
 */
public final class AdUrls {

    public static String adUrl() {
        return NetworkConfig.getAdServerUrl() + "request";
    }

    public static String requestUrl() {
        return NetworkConfig.getAdServerUrl() + "native";
    }

    public static String previewUrl() {
        return NetworkConfig.getAdServerUrl() + "preview";
    }

    private AdUrls() {
    }
}
