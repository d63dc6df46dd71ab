// Stand-in for the Newland ME-series POS device SDK (com.newland): no card-reader device is ever reachable here.
package com.newland.mtype;

import com.newland.mtype.event.DeviceEvent;

public class ConnectionCloseEvent implements DeviceEvent {
    private final boolean success;
    private final boolean userCanceled;
    private final Exception exception;

    public ConnectionCloseEvent(boolean success, boolean userCanceled, Exception exception) {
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
}
