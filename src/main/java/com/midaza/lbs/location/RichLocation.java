package com.midaza.lbs.location;

import android.location.Location;

/**
 * A location with the outcome of the request that produced it; failures carry only the error code.
 */
public class RichLocation extends Location {

    private ErrorCode errorCode;

    public RichLocation(String provider) {
        super(provider);
    }

    public boolean isValid() {
        return errorCode != null && errorCode.isSuccess();
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
