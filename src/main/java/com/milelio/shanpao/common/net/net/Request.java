package com.milelio.shanpao.common.net.net;

import android.content.Context;

import com.milelio.shanpao.common.net.net2.FileUploadRequest;
import com.milelio.shanpao.common.net.net2.HttpUtil;
import com.milelio.shanpao.common.net.net2.TestHttp;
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
        TestHttp.getInstance().post1(context, url, param, callBack, false);
    }

    /**
     * -------- 请求 isUseCache 为是否读取缓存
     */
    public static void post(Context context, final Object param, ResCallBack callBack, boolean isUseCache) {
        TestHttp.getInstance().post1(context, HttpUtil.SERVER_URL, param, callBack, isUseCache);
    }

    /**
     * -------- 同步请求
     */
    public static String postSync(Context context, final Object param) {
        return TestHttp.getInstance().postSync(context, HttpUtil.SERVER_URL, param);
    }

    /***  文件上传  ***/
    public static void upload(Context context, final FileUploadRequest param, List<String> files, ResCallBack callBack) {
        TestHttp.getInstance().deliveryResult2(context, null, param, files, callBack);
    }

    public static void upload(Context context, String url, final FileUploadRequest param, List<String> files, ResCallBack callBack) {
        TestHttp.getInstance().deliveryResult2(context, url, param, files, callBack);
    }

    /***  文件下载  ***/
    public static void download(String url, String path, ResCallBack callBack) {
        TestHttp.getInstance().downloadAsyn(url, path, callBack);
    }

    /***  非支跑请求  ***/
    public static void post(Context context, String url, final HashMap<String, String> param, ResCallBack callBack) {
        TestHttp.getInstance().postUrl(context, url, param, callBack);
    }

}
