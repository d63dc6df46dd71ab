// Stand-in for the Cling band SDK's PERIPHERAL_DEVICE_INFO_CONTEXT (not in this tree): the band's identity and state as read from it.
package com.tortavia.clingsdk.devicemodel;

public class PERIPHERAL_DEVICE_INFO_CONTEXT {
    public String clingId;
    public String softwareVersion;
    public String modelNumber;
    public String touchVersion;
    public int batteryLevel;
    public int fileAvailable;
    /** bond time, seconds since the epoch */
    public long bondEpoch;

    /** Copies another read into this one. */
    public void setDevInfo(PERIPHERAL_DEVICE_INFO_CONTEXT other) {
        if (other == null || other == this) {
            return;
        }
        clingId = other.clingId;
        softwareVersion = other.softwareVersion;
        modelNumber = other.modelNumber;
        touchVersion = other.touchVersion;
        batteryLevel = other.batteryLevel;
        fileAvailable = other.fileAvailable;
        bondEpoch = other.bondEpoch;
    }

    @Override
    public String toString() {
        return "clingId=" + clingId + ", softwareVersion=" + softwareVersion + ", modelNumber=" + modelNumber
                + ", touchVersion=" + touchVersion + ", batteryLevel=" + batteryLevel + ", fileAvailable="
                + fileAvailable + ", bondEpoch=" + bondEpoch;
    }
}
