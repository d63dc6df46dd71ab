/*
 * Turns one SPResponse delivered through LiveData into exactly one of the NetworkCallback
 * outcomes, followed by onEnd. A null response is ignored and triggers nothing, not even onEnd.
 */
package cn.zendarel.component.network.observable;

import android.arch.lifecycle.Observer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.zendarel.component.network.NetworkResultCode;
import cn.zendarel.component.network.body.SPResponse;

/**
 * <pre>
 *     desc   : 每次发起一次网络请求，都必须重新设置一个Observer，否则会收到多次 onChanged()回调
 * </pre>
 */
public abstract class NetworkObserver<T> implements Observer<SPResponse<T>>, NetworkCallback<T> {

    /**
     * onError and onFailure default to onNoData, so unless a subclass overrides them an error or
     * failure ends in onNoData and then onEnd.
     */
    @Override
    public void onChanged(@Nullable SPResponse<T> spResponse) {
        if (spResponse != null) {
            // A non-null failCode means the request itself failed, so resultCode is not consulted.
            if (spResponse.failCode == null) {
                // 请求成功，无论服务器状态怎样
                if (NetworkResultCode.SUCCESS.code == spResponse.resultCode) {
                    // An empty success goes to onNoData instead of onSuccess.
                    if (spResponse.data == null) onNoData();
                    else onSuccess(spResponse.data);
                } else {
                    // 请求成功，服务器状态错误
                    onError(spResponse.resultCode, getMessage(spResponse));
                }
            } else {
                // 请求失败
                onFailure(spResponse.failCode, getMessage(spResponse));
            }
            // 请求结束，外部可以恢复状态
            onEnd();
        }
    }

    @NonNull
    private String getMessage(@NonNull SPResponse<T> spResponse) {
        // The callbacks declare a non-null message, so a missing one becomes the empty string.
        return spResponse.message == null ? "" : spResponse.message;
    }

}
