/*
 * Registers app keys for WeChat, Sina Weibo and QQ Zone with the Umeng PlatformConfig.
 * initThirdInfo installs the built-in keys from LoginOfThird. setCachedThirdKeys instead reads an
 * encrypted JSON config from the local cache, and falls back to those defaults when the config is
 * missing or unreadable. Weibo is always given REDIRECT_URL as its callback.
 */
package com.milelio.shanpao.common.three.login.JSON;

import android.content.Context;
import android.text.TextUtils;

import cn.zendarel.component.data.db.old.cache.Cache;
import cn.zendarel.component.data.db.old.cache.CacheDBHelper;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.jni.des.DESUtils;
import com.milelio.shanpao.common.three.login.LoginOfThird;
import com.umeng.socialize.PlatformConfig;

public class ThirdKeyInitUtils {
    public final static String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    public static void initThirdInfo() {
        setDefaultKeys();//启动设置默认值
    }

    /**
     * Reads the cache entry "third_info", DES-decrypts it and parses the JSON into ThirdConfig.
     * Any exception is logged and the defaults are applied, including one thrown when setThirdKeys
     * reads a platform section the config lacks. A null parse result leaves the current keys as
     * they are.
     */
    private static void setCachedThirdKeys(Context context) {
        Cache cache = CacheDBHelper.getDB("third_info");
        if (cache != null && !TextUtils.isEmpty(cache.getResult())) {
            String encryptString = cache.getResult();
            try {
                String decryptString = DESUtils.decryptDES(encryptString);
                if (TextUtils.isEmpty(decryptString)) {
                    setDefaultKeys();
                    return;
                } else {
                    ThirdConfig thirdConfig = GsonUtils.toObject(decryptString, ThirdConfig.class);
                    if (thirdConfig != null) {
                        setThirdKeys(thirdConfig);
                    }
                }
            } catch (Exception e) {
                SLog.e(e);
                setDefaultKeys();
            }
        } else {
            setDefaultKeys();
        }
    }

    /**
     * Weibo takes app_secret as its second value, while QQ Zone takes app_key.
     */
    private static void setThirdKeys(ThirdConfig thirdConfig) {
        PlatformConfig.setWeixin(thirdConfig.weixin.app_id, thirdConfig.weixin.app_secret);
        PlatformConfig.setSinaWeibo(thirdConfig.weibo.app_id, thirdConfig.weibo.app_secret, REDIRECT_URL);
        PlatformConfig.setQQZone(thirdConfig.qq.app_id, thirdConfig.qq.app_key);
    }

    private static void setDefaultKeys() {
        PlatformConfig.setWeixin(LoginOfThird.WEIXIN_APP_ID(), LoginOfThird.WEIXIN_APP_SECRET());
        PlatformConfig.setSinaWeibo(LoginOfThird.Sina_APP_ID(), LoginOfThird.Sina_APP_SECRET(), REDIRECT_URL);
        PlatformConfig.setQQZone(LoginOfThird.QZone_APP_ID(), LoginOfThird.QZone_APP_SECRET());
    }
}
