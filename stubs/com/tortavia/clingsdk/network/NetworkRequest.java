// Stand-in for the Cling band SDK's NetworkRequest (not in this tree): one queued request of the network service (requestType 0: JSON API call,
// 1: picture upload).
package com.tortavia.clingsdk.network;

import android.graphics.Bitmap;

import java.util.Map;

public class NetworkRequest extends NetRequest {
    public String requestName;
    public Map<String, Object> params;
    public NetworkResponseListener callback;
    public int requestType;
    public Bitmap bitmap;
    public int imageType;

    public NetworkRequest(String requestName, Map<String, Object> params, NetworkResponseListener callback) {
        this.requestName = requestName;
        this.params = params;
        this.callback = callback;
    }
}
