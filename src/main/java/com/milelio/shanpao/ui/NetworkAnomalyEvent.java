package com.milelio.shanpao.ui;

/**
 * EventBus event telling a screen that a request failed: the status code, the kind of failure
 * (as NetworkAnomalyLayout.showNetworkAnomaly takes it) and the server's message.
 */
public class NetworkAnomalyEvent {
    public final int statusCode;
    public final int type;
    public final String message;

    public NetworkAnomalyEvent(int statusCode, int type, String message) {
        this.statusCode = statusCode;
        this.type = type;
        this.message = message;
    }
}
