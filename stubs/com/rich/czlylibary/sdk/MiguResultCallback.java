// Stand-in for the Migu music content SDK (com.rich.czlylibary.sdk): the callback of a content request.
package com.rich.czlylibary.sdk;

public interface MiguResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(String code, String message);

    void onFinish();
}
