/*
 * Supplies third-party app IDs, secrets and keys from one Base64-encoded JSON constant, which is
 * decoded on first use into a shared static LoginOfThirdReq. Each getter that reads req first
 * calls isLoginOfThirdReqNull and then picks a field. The WEIXIN getters choose by environment,
 * Migu version and server type. The QZone, GaoDe and UMeng getters choose by package-name prefix,
 * and the Sina getters read one field directly. The Migu getters skip req and read MiguKey's key
 * provider.
 */
package com.milelio.shanpao.common.three.login;

import android.content.pm.PackageInfo;

import cn.zendarel.component.network.NetworkConfig;
import cn.zendarel.library.base.config.SPConfig;
import cn.zendarel.library.base.config.SPConstants;
import cn.zendarel.library.base.util.AppInfoUtils;
import cn.zendarel.library.base.util.AppUtils;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.jni.des.Base64;
import com.milelio.shanpao.external.thirdauth.miguauth.MiguKey;

public class LoginOfThird {
    static final boolean TEST_QQ = false; // 本地测试开关，线上环境一定要关闭
    /**
     * Null until the first getter triggers decoding; every later call reuses it.
     */
    public static LoginOfThirdReq req;
    public static final String value = "eyJnZF9jb21fa2V5IjoiOThmNDNlMjAyMDExNDdhYzZlOTI5ZTAxOWUxZDgwNWUiLCJnZF9vcmdfa2V5IjoiYjk3MzFkYTZmZjUzZWEyZjExOTZkYTNiNjdiZDRhZDQiLCJxcV9jb21faWQiOiIxMTA0ODQxMDA0IiwicXFfY29tX3NlcmNyZXQiOiJnMjFhYzdwSktEZ1RoZEtDIiwicXFfb3JnX2lkIjoiMTEwNDgxMjIyMSIsInFxX29yZ19zZXJjcmV0IjoiWEZYYUpaTWJPenBtYXh5NiIsInNpbmFfaWQiOiI2MzE4NjQ5ODkiLCJzaW5nX3NlcmNyZXQiOiIyODYzZmVlNDlkNDAxMmIwYWZlMThmODIyYzc0NGVlZSIsInVtX2NvbV9rZXkiOiI1NTM3NTg4ZDY3ZTU4ZTc5ZGEwMDJhZWQiLCJ1bV9vcmdfa2V5IjoiNTVmYTFlMTJlMGY1NWE5NzBhMDAxMDU2Iiwid3hfZGVidWdfaWQiOiJ3eDAwMWFhNWRhODM4OTQ4N2MiLCJ3eF9kZWJ1Z19zZXJjcmV0IjoiNzFhN2Y5MzcwZjdlY2YwYmEwZDNlMWM3ZjY0NDNlNDYiLCJ3eF9taWd1X2lkIjoid3g5NDE2ZjkzMDE4NWNkY2VjIiwid3hfbWlndV9zZXJjcmV0IjoiMTdkZDc2MjI2YWVkMTdjM2U5NmYxNjJiMGU3OTQ5OWQiLCJ3eF9yZWFsZWFzZV9pZCI6Ind4NDEyYjBlNTQyOGNhNDUxMCIsInd4X3JlYWxlYXNlX3NlcmNyZXQiOiI0MmJjMGVhZjRlOTFjMWY1MDdlZTk4MWNhMTM1NWNkOCJ9";
    /**
     * Read once when the class loads, so AppUtils.getContext() must return a context before any
     * member is first touched.
     */
    public static final PackageInfo info = AppInfoUtils.getPackageInfo(AppUtils.getContext());

    /**
     * Decodes value as Base64, turns the bytes into a string with SPConstants.DEFAULT_CHARSET, and
     * parses that string with GsonUtils into req. Once req is set, later calls do nothing.
     */
    public static void isLoginOfThirdReqNull() {
        if (req == null) {
            String date = new String(Base64.decode(value), SPConstants.DEFAULT_CHARSET);
            LoginOfThird.req = GsonUtils.toObject(date, LoginOfThirdReq.class);
        }
    }

    public static String WEIXIN_APP_ID_FOR_SDK_AUTH() {
        // Online and check environments get a fixed placeholder string and never decode value.
        if (MiguKey.isOnlineEnv() || MiguKey.isCheckEnv()) {
            return "YOUR_WEIXIN_SDK_AUTH_APP_ID";
        }

        isLoginOfThirdReqNull();
        // The checks run in order, so a Migu version above zero wins over server type. For
        // example, with Migu version 0, server type 4 gives wx_realease_id, server type 3 gives
        // wx_migu_id, and any other type gives wx_debug_id.
        if (SPConfig.getMiguVersion() > 0) {
            return req.wx_migu_id;
        }

        if (NetworkConfig.getServerType() == 4) {
            return req.wx_realease_id;
        }

        if (NetworkConfig.getServerType() == 3) {
            return req.wx_migu_id;
        }

        return req.wx_debug_id;
    }

    /**
     * Same branch order as WEIXIN_APP_ID_FOR_SDK_AUTH, returning the matching secret field.
     */
    public static String WEIXIN_APP_SECRET_FOR_SDK_AUTH() {
        if (MiguKey.isOnlineEnv() || MiguKey.isCheckEnv()) {
            return "YOUR_WEIXIN_SDK_AUTH_APP_SECRET";
        }

        isLoginOfThirdReqNull();

        if (SPConfig.getMiguVersion() > 0) {
            return req.wx_migu_sercret;
        }

        if (NetworkConfig.getServerType() == 4) {
            return req.wx_realease_sercret;
        }

        if (NetworkConfig.getServerType() == 3) {
            return req.wx_migu_sercret;
        }

        return req.wx_debug_sercret;
    }

    /**
     * Same selection as WEIXIN_APP_ID_FOR_SDK_AUTH, with a different placeholder.
     */
    public static String WEIXIN_APP_ID() {
        if (MiguKey.isOnlineEnv() || MiguKey.isCheckEnv()) {
            return "YOUR_WEIXIN_APP_ID";
        }

        isLoginOfThirdReqNull();
        if (SPConfig.getMiguVersion() > 0) {
            return req.wx_migu_id;
        }

        if (NetworkConfig.getServerType() == 4) {
            return req.wx_realease_id;
        }

        if (NetworkConfig.getServerType() == 3) {
            return req.wx_migu_id;
        }

        return req.wx_debug_id;

    }

    /**
     * Mirrors WEIXIN_APP_SECRET_FOR_SDK_AUTH except for its placeholder.
     */
    public static String WEIXIN_APP_SECRET() {
        if (MiguKey.isOnlineEnv() || MiguKey.isCheckEnv()) {
            return "YOUR_WEIXIN_APP_SECRET";
        }

        isLoginOfThirdReqNull();

        if (SPConfig.getMiguVersion() > 0) {
            return req.wx_migu_sercret;
        }

        if (NetworkConfig.getServerType() == 4) {
            return req.wx_realease_sercret;
        }

        if (NetworkConfig.getServerType() == 3) {
            return req.wx_migu_sercret;
        }

        return req.wx_debug_sercret;

    }

    public static String QZone_APP_ID() {
        isLoginOfThirdReqNull();
        // A package name such as "com.milelio.shanpao" starts with "com" and gets the _com_ field;
        // any other prefix gets the _org_ field. The QZone secret, GaoDe and UMeng getters below
        // use the same test.
        if (info.packageName.startsWith("com")) {
            return req.qq_com_id;
        }
        return req.qq_org_id;
    }

    public static String QZone_APP_SECRET() {
        isLoginOfThirdReqNull();
        if (info.packageName.startsWith("com")) {
            return req.qq_com_sercret;
        }
        return req.qq_org_sercret;
    }

    public static String GaoDe_APP_KEY() {
        isLoginOfThirdReqNull();
        if (info.packageName.startsWith("com")) {
            return req.gd_com_key;
        }
        return req.gd_org_key;
    }

    public static String UMeng_APP_KEY() {
        isLoginOfThirdReqNull();
        if (info.packageName.startsWith("com")) {
            return req.um_com_key;
        }
        return req.um_org_key;
    }

    /**
     * 获取咪咕APP_ID
     */
    public static String getMiguAppId() {
        return MiguKey.getKeyProvider().appId();
    }

    /**
     * 获取咪咕APP_KEY
     */
    public static String getMiguAppKey() {
        return MiguKey.getKeyProvider().appKey();
    }

    /**
     * Like the two getters above, this reads straight from the key provider and does no decoding.
     */
    public static String getMiguFuzhuKey() {
        return MiguKey.getKeyProvider().fuzhuKey();
    }


    public static String Sina_APP_ID() {
        isLoginOfThirdReqNull();
        return req.sina_id;
    }

    public static String Sina_APP_SECRET() {
        isLoginOfThirdReqNull();
        return req.sing_sercret;
    }
}
