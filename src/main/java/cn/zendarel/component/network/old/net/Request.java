/*
 * Static entry point to the older request layer: nearly every method forwards to the TestHttp
 * singleton, filling in the server address from NetworkConfig when the caller gives none. Requests
 * posted through postCancelable are grouped by Activity class name in cancelableMap so that
 * cancelActivityRequest can cancel them together. createParams builds the common cmd/opt parameter
 * map, and request sends such a map and reduces every outcome to a single Callback value.
 */
package cn.zendarel.component.network.old.net;

import android.app.Activity;
import android.content.Context;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.Callback;
import cn.zendarel.library.base.util.contract.Cancelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

    /**
     * Keyed by Activity class name, so all instances of one Activity class share a list; every
     * access synchronizes on the map itself.
     */
    private static Map<Object, List<Cancelable>> cancelableMap = new HashMap<>();

    private Request() {
    }

    private static Object getActivityKey(final Activity activity) {
        // Because the key is the class name and not the instance, cancelling from one instance
        // also cancels requests made by other live instances of the same class.
        return activity.getClass().getName();
    }

    /**
     * 取消该Activity所有的请求
     */
    public static void cancelActivityRequest(final Activity activity) {
        Object key = getActivityKey(activity);
        synchronized (cancelableMap) {
            // The list is removed before cancelling, so later postCancelable calls for this
            // Activity start a new list, and a second call finds nothing to do.
            List<Cancelable> cancelList = cancelableMap.remove(key);
            if (cancelList != null) {
                for (Cancelable cancelable : cancelList) {
                    cancelable.cancel();
                }
                cancelList.clear();
            }
        }
    }

    /**
     * 缓存请求Cancelable到Activity,方便Ativity统一取消请求
     */
    public static void postCancelable(final Activity activity, final Object obj, final ResCallBack responseCallBack) {
        // The request is sent with the application context, and the Activity serves only as a key;
        // stored Cancelables leave the list only through cancelActivityRequest, not when their
        // request completes.
        Cancelable cancelable = post(AppUtils.getContext(), obj, responseCallBack);

        Object key = getActivityKey(activity);
        synchronized (cancelableMap) {
            List<Cancelable> cancelList = cancelableMap.get(key);
            if (cancelList == null) {
                cancelList = new ArrayList<>();
                cancelableMap.put(key, cancelList);
            }
            cancelList.add(cancelable);
        }
    }

    /**
     * 网络请求
     */
    public static Cancelable post(final Context ctx, final Object obj, final ResCallBack resHttpBaoCallBack) {
        // Uses the default server URL and the four-argument overload below, which turns caching
        // off.
        return post(ctx, NetworkConfig.getServerUrl(), obj, resHttpBaoCallBack);
    }

    /**
     * 网络请求
     * 不支持缓存
     */
    public static void postNoCache(final Context ctx, final Object obj, final ResCallBack resHttpBaoCallBack) {
        // Unlike post, this call to TestHttp returns no Cancelable, so such a request cannot be
        // cancelled from here.
        TestHttp.get().post1(ctx, NetworkConfig.getServerUrl(), obj, resHttpBaoCallBack, false, false);
    }

    /**
     * HTML5接口,网络请求
     */
    public static void postForHTML5(final Context ctx, final Object obj, final ResCallBack resHttpBaoCallBack) {
        TestHttp.get().postForHTML5(ctx, NetworkConfig.getServerUrl(), obj, resHttpBaoCallBack, false);
    }

    /**
     * HTML5接口所有方法变统一
     */
    public static void postRefactorForHTML5(Object obj, final ResCallBack callBack) {
        // Targets the activity/services path of the refactored server rather than the default
        // server URL.
        TestHttp.get().postRefactorForHTML5(NetworkConfig.getRefactorServerUrl() + "activity/services", obj, callBack, false);
    }

    /**
     * 网络请求
     */
    public static Cancelable post(final Context ctx, final String url, final Object obj, final ResCallBack resHttpBaoCallBack) {
        // Caching is off here; the overload with a canCache argument is the way to turn it on.
        return TestHttp.get().post1(ctx, url, obj, resHttpBaoCallBack, false);
    }

    /**
     * 网络请求,不可缓存
     */
    public static void postCharity(final Context ctx, final Object obj, final ResCallBack resHttpBaoCallBack) {
        // Sends the same request as post(ctx, obj, callback) but discards the Cancelable.
        post(ctx, NetworkConfig.getServerUrl(), obj, resHttpBaoCallBack);
    }

    /**
     * 网络请求
     *
     * @param canCache 是否可缓存
     */
    public static void post(final Context ctx, final Object obj, final ResCallBack resHttpBaoCallBack, boolean canCache) {
        TestHttp.get().post1(ctx, NetworkConfig.getServerUrl(), obj, resHttpBaoCallBack, canCache);
    }

    public static String postSync(final Object obj) {
        // Blocks until the response arrives and returns its raw body string.
        return TestHttp.get().postSync(NetworkConfig.getServerUrl(), obj);
    }

    public static <T> T postSync(final Object obj, Class<T> clazz) throws Exception {
        // Blocking variant that converts the response into clazz and lets any error propagate as
        // an exception.
        return TestHttp.get().postSync(NetworkConfig.getServerUrl(), obj, clazz);
    }

    public static void upload(final FileUploadRequest request, final List<String> filePaths, final ResCallBack callback) {
        // Passes null as the URL, whereas uploadSync supplies NetworkConfig's picture upload URL.
        TestHttp.get().deliveryResult2(null, request, filePaths, callback);
    }

    public static void upload(final String url, final FileUploadRequest request, final List<String> filePaths, final ResCallBack callback) {
        TestHttp.get().deliveryResult2(url, request, filePaths, callback);
    }

    public static FileUploadResponse uploadSync(final FileUploadRequest request, final List<String> filePaths) throws Exception {
        return TestHttp.get().uploadSync(NetworkConfig.getPicUploadUrl(), request, filePaths);
    }

    public static FileUploadResponse uploadSync(final String url, final FileUploadRequest request, final List<String> filePaths) throws Exception {
        return TestHttp.get().uploadSync(url, request, filePaths);
    }

    public static void download(final String url, final String path, final ResCallBack callback) {
        TestHttp.get().downloadAsync(url, path, callback);
    }

    public static void downloadBreak(String url, String destfilepath, ResCallBack callBack) {
        TestHttp.get().downloadBreak(url, destfilepath, callBack);
    }

    public static void post(String url, HashMap<String, String> param, ResCallBack callback) {
        TestHttp.get().postUrl(url, param, callback);
    }

    public static void logPost(String url, String jsonstr, ResCallBack callback) {
        TestHttp.get().logPost(url, jsonstr, callback);
    }


    /**
     * 创建请求参数，已登录时带上user_id和user_token
     */
    public static Map<String, Object> createParams(String cmdValue, String optValue) {
        // For cmd "user" and opt "info", a logged-in user gets cmd, opt, user_id and user_token,
        // and anyone else gets cmd, opt and user_id; user_id is sent in both cases, user_token
        // only when logged in.
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", cmdValue);
        params.put("opt", optValue);

        if (SPService.getUserService().isLogined()) {
            params.put("user_id", UserInfo.get().getUser_id());
            params.put("user_token", UserInfo.get().getUser_token());
        } else {
            params.put("user_id", UserInfo.get().getUser_id());
        }
        return params;
    }

    public static void request(Map<String, Object> map, Callback<String> callback) {
        // Every outcome ends in exactly one callback call: the raw JSON on success, or null after
        // Codes.Show handles an error code or a toast shows a failure message.
        post(AppUtils.getContext(), map, new ResCallBack() {
            @Override
            public void onErrCode(String errorCode, String errorMessage) {
                Codes.Show(AppUtils.getContext(), errorCode);
                callback.callback(null);
            }

            //错误回调
            @Override
            public void onFailure(int statusCode, String errorMessage, Throwable error) {
                ToastUtils.show(errorMessage);
                callback.callback(null);
            }

            @Override
            public void onSuccess(Object o, String json) {
                callback.callback(json);
            }
        });
    }

}
