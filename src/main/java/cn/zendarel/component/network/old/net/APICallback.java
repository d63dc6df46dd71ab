/*
 * Adapts ResCallBack to simpler abstract callbacks: each failure or error code is first shown as a
 * toast and then forwarded, and success drops the raw response string.
 */
package cn.zendarel.component.network.old.net;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

/**
 * ================================================
 * 网络请求回调
 * ================================================
 */
public abstract class APICallback<T> extends ResCallBack<T> {

    //获取数据成功
    public abstract void onSuccess(T t);

    public abstract void onFailure(int statusCode, String responseString);

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
        ToastUtils.show(responseString);
        onFailure(statusCode, responseString);
    }

    @Override
    public void onSuccess(T t, String responseString) {
        onSuccess(t);
    }

    //错误回调
    @Override
    public void onErrCode(String code, String responseString) {
        // The error code is mapped to its description by Codes.GetCode, and subclasses receive
        // only that description, not the code itself.
        String desc = Codes.GetCode(code);
        ToastUtils.show(desc);
        onErrorCode(desc);
    }

    public abstract void onErrorCode(String desc);

}
