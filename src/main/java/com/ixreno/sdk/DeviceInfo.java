package com.ixreno.sdk;

/**
 * 设备信息
 */
public class DeviceInfo {
    public String deviceId;
    /**
     * 电量
     */
    public int battery;
    public String screenVersion;
    public String softwareVersion;
    public String firmwareVersion;
    public String hardwareVersion;
    public String radioVersion;
    public String model;
    public int deviceType;
    public String bondUserID;
    public String mac;

    public DeviceInfo(String deviceId, int battery, String screenVersion, String softwareVersion,
                      String firmwareVersion, String hardwareVersion, String radioVersion, String model,
                      int deviceType, String bondUserID, String mac) {
        this.deviceId = deviceId;
        this.battery = battery;
        this.screenVersion = screenVersion;
        this.softwareVersion = softwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.radioVersion = radioVersion;
        this.model = model;
        this.deviceType = deviceType;
        this.bondUserID = bondUserID;
        this.mac = mac;
    }
}
