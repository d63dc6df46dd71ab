package com.milelio.shanpao.common.net.net;

import android.content.Context;

import cn.zendarel.component.network.old.net2.FileUploadRequest;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;

import java.util.HashMap;
import java.util.List;

public class Request {

    private Request() {
    }

    /**
     * -------- 请求
     */
    public static void post(Context context, final Object param, ResCallBack callBack) {
        post(context, HttpUtil.SERVER_URL, param, callBack);
    }

    /**
     * -------- 请求
     */
    public static void post(Context context, String url, final Object param, ResCallBack callBack) {
        TestHttp.get().post1(context, url, param, callBack, false);
    }

    /**
     * -------- 请求 isUseCache 为是否读取缓存
     */
    public static void post(Context context, final Object param, ResCallBack callBack, boolean isUseCache) {
        TestHttp.get().post1(context, HttpUtil.SERVER_URL, param, callBack, isUseCache);
    }

    /**
     * -------- 同步请求
     */
    public static String postSync(Context context, final Object param) {
        return TestHttp.get().postSync(HttpUtil.SERVER_URL, param);
    }

    /***  文件上传  ***/
    public static void upload(Context context, final FileUploadRequest param, List<String> files, ResCallBack callBack) {
        TestHttp.get().deliveryResult2(null, param, files, callBack);
    }

    public static void upload(Context context, String url, final FileUploadRequest param, List<String> files, ResCallBack callBack) {
        TestHttp.get().deliveryResult2(url, param, files, callBack);
    }

    /***  文件下载  ***/
    public static void download(String url, String path, ResCallBack callBack) {
        TestHttp.get().downloadAsync(url, path, callBack);
    }

    /***  非支跑请求  ***/
    public static void post(Context context, String url, final HashMap<String, String> param, ResCallBack callBack) {
        TestHttp.get().postUrl(url, param, callBack);
    }

}
