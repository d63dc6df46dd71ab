package cn.zendarel.component.network.observable;

import android.support.annotation.NonNull;

/**
 * <pre>
 *     desc   : 请求结果回调
 * </pre>
 */
interface NetworkCallback<T> {

    /**
     * 成功，有数据返回
     */
    void onSuccess(@NonNull T data);

    /**
     * 错误，如服务器内部错误
     */
    default void onError(int resultCode, @NonNull String message) {
        // 是否没有数据，恢复默认状态
        onNoData();
    }

    /**
     * 失败，如网络超时
     */
    default void onFailure(int failCode, @NonNull String message) {
        // 是否没有数据，恢复默认状态
        onNoData();
    }

    /**
     * 成功，无数据返回
     */
    default void onNoData() {
    }

    /**
     * 结束，包括成功、错误、失败
     */
    default void onEnd() {
    }
}
