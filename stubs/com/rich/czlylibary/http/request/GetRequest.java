// Stand-in for the OkGo-style HTTP layer of the Migu music SDK (com.rich.czlylibary.http): hands on to okhttp3.
package com.rich.czlylibary.http.request;

import com.rich.czlylibary.http.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        return builder.get();
    }
}
