// Stand-in for the Migu music content SDK (com.rich.czlylibary.sdk): the callback of a content request
// whose answer is a Result; start and finish are optional.
package com.rich.czlylibary.sdk;

import com.rich.czlylibary.bean.Result;

public abstract class ResultCallback<T extends Result> implements MiguResultCallback<T> {
    @Override
    public void onStart() {
    }

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onFinish() {
    }
}
