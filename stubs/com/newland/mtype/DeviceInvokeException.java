// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype;

public class DeviceInvokeException extends RuntimeException {
    private String nativeCode;

    public DeviceInvokeException(String message) {
        super(message);
    }

    public DeviceInvokeException(String nativeCode, String message) {
        super(message);
        this.nativeCode = nativeCode;
    }

    /** The device's own error code, when the device gave one. */
    public String getNativeCode() {
        return nativeCode;
    }
}
