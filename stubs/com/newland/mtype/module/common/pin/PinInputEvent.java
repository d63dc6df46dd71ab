// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.DeviceEvent;

public class PinInputEvent implements DeviceEvent {
    private final boolean success;
    private final boolean userCanceled;
    private final Exception exception;

    public PinInputEvent(boolean success, boolean userCanceled, Exception exception) {
        this.success = success;
        this.userCanceled = userCanceled;
        this.exception = exception;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean isFailed() {
        return !success && !userCanceled;
    }

    @Override
    public boolean isUserCanceled() {
        return userCanceled;
    }

    @Override
    public Exception getException() {
        return exception;
    }

    public byte[] getEncrypPin() {
        return null;
    }

    public byte[] getRandomNum() {
        return null;
    }

    public int getInputLen() {
        return 0;
    }
}
