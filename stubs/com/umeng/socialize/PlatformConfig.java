// Stand-in for the Umeng share SDK 6.x (com.umeng.socialize): share/sign-in service; nothing is shared, nobody is signed in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/** The app keys of the share platforms. */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String appSecret) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret));
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret));
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        CONFIGS.put(SHARE_MEDIA.SINA, new Platform(SHARE_MEDIA.SINA, appKey, appSecret));
    }

    public static void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId, appKey));
        CONFIGS.put(SHARE_MEDIA.QZONE, new Platform(SHARE_MEDIA.QZONE, appId, appKey));
    }

    public static Platform getPlatform(SHARE_MEDIA platform) {
        return CONFIGS.get(platform);
    }

    public static class Platform {
        public final SHARE_MEDIA media;
        public final String appId;
        public final String appkey;

        Platform(SHARE_MEDIA media, String appId, String appkey) {
            this.media = media;
            this.appId = appId;
            this.appkey = appkey;
        }
    }
}
