package com.milelio.shanpao.ui.first.login.bean;

import android.content.Context;

import cn.zendarel.component.network.body.AbstractRequest;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.NetUtils;

import com.milelio.shanpao.common.net.net2.response.ResCallBack;

/**
 * 小米手机的引导页请求：取后台运行权限设置说明页的地址，存入 RUNNING_PERMISSION_URL，
 * 引导页（GuideActivity）据此加上权限设置页。
 */
public class GuideRequest extends AbstractRequest {

    public static final String KEY_RUNNING_PERMISSION_URL = "RUNNING_PERMISSION_URL";
    /** 没有网络或请求失败时显示离线的权限说明页 */
    public static final String PERMISSION_SET_URL_NO_NETWORK = "file:///android_asset/html/permission.html";

    @Override
    protected void initAPIName() {
        cmd = "Public";
        opt = "xiaomiGuide";
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    /**
     * 只在首次启动（引导页还没显示过）时请求
     */
    public static void requestIfNeed() {
        final Context context = AppUtils.getContext();
        if (!"true".equals(SharedPreferencesUtils.getSharedPreferences(context, "firstStart", "true"))) {
            return;
        }
        if (!NetUtils.isConnected()) {
            SharedPreferencesUtils.saveSharedPreferences(context, KEY_RUNNING_PERMISSION_URL, PERMISSION_SET_URL_NO_NETWORK);
            return;
        }
        new GuideRequest().postNoCache(new ResCallBack<GuideResponse>() {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable e) {
                SharedPreferencesUtils.saveSharedPreferences(context, KEY_RUNNING_PERMISSION_URL, PERMISSION_SET_URL_NO_NETWORK);
            }

            @Override
            public void onSuccess(GuideResponse response, String responseString) {
                String url = response == null || response.getUrl() == null ? "" : response.getUrl();
                SharedPreferencesUtils.saveSharedPreferences(context, KEY_RUNNING_PERMISSION_URL, url);
            }

            @Override
            public void onErrCode(String errCode, String error_msg) {
                SharedPreferencesUtils.saveSharedPreferences(context, KEY_RUNNING_PERMISSION_URL, PERMISSION_SET_URL_NO_NETWORK);
            }
        });
    }
}
