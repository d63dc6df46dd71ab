// Stand-in for the OkGo-style HTTP layer of the Migu music SDK (com.rich.czlylibary.http): hands on to okhttp3.
package com.rich.czlylibary.http.callback;

import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;

/** Receives a request's body as text, on the main thread: start, then success or error, then finish. */
public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
