// Stand-in for the Cling band SDK's NetCallback (not in this tree): the server callbacks ClingSdk receives through SdkRequestManager.
package com.tortavia.clingsdk.network;

import org.apache.http.HttpResponse;

import java.util.HashMap;

public interface NetCallback {
    void onRequestFailed(NetRequest request, Object response);

    @Deprecated
    void onTextResponse(String url, String text);

    boolean onMapResponse(String url, HashMap<String, Object> response);

    boolean onHttpResponse(String url, HttpResponse response);

    void onRequestSucceeded(NetRequest request, Object response);
}
