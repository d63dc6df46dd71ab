// Stand-in for the Cling band SDK's NetworkResponseListener (not in this tree): the callbacks of a network service request.
package com.tortavia.clingsdk.network;

import org.apache.http.HttpResponse;

import java.util.Map;

public interface NetworkResponseListener {
    /** @return true when the answer was handled; false hands the raw text to onRawResponse */
    boolean onParsedResponse(String url, Map<String, Object> response);

    void onRawResponse(String url, String response);

    void onRequestFailed(NetworkRequest request, Object error);

    void onFileDownloaded(NetworkRequest request, byte[] data);

    boolean onHttpResponse(String url, HttpResponse response);
}
