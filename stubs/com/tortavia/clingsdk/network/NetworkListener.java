// Stand-in for the Cling band SDK's NetworkListener (not in this tree): the request callbacks in the form the communicator service writes them:
// answers arrive as raw text in onResponse, failures and downloads in onRequestComplete.
package com.tortavia.clingsdk.network;

import java.util.HashMap;
import java.util.Map;

public abstract class NetworkListener implements NetworkResponseListener {
    public abstract boolean onPrepareParams(String url, HashMap<String, Object> params);

    public abstract void onResponse(String url, String result);

    public abstract void onRequestComplete(NetworkRequest request, Object result);

    public abstract void onRequestUpdate(NetworkRequest request, Object result);

    @Override
    public boolean onParsedResponse(String url, Map<String, Object> response) {
        return false;
    }

    @Override
    public void onRawResponse(String url, String response) {
        onResponse(url, response);
    }

    @Override
    public void onRequestFailed(NetworkRequest request, Object error) {
        onRequestComplete(request, error);
    }

    @Override
    public void onFileDownloaded(NetworkRequest request, byte[] data) {
        onRequestComplete(request, data);
    }
}
