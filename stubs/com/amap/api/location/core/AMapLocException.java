// Stand-in for the AMap location SDK (com.amap.api.location): positions come from
// android.location.LocationManager, so a run can be fed positions (e.g. under Robolectric).
package com.amap.api.location.core;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
