// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.me.module.security;

public class GetDeviceInfo {
    private String firmwareVersion;
    private String productId;
    private String appVersion;
    private String fenvetixSn;
    private String ksn;
    private byte[] prodAllocation;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getProductId() {
        return productId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFenvetixSn() {
        return fenvetixSn;
    }

    public String getKsn() {
        return ksn;
    }

    public byte[] getProdAllocation() {
        return prodAllocation;
    }
}
