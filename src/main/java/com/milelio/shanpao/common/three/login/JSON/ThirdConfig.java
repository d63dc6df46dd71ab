package com.milelio.shanpao.common.three.login.JSON;

/**
 * 服务器下发（解密后）的第三方平台密钥：微信、微博、QQ
 */
public class ThirdConfig {

    public Weixin weixin;
    public Weibo weibo;
    public QQ qq;

    public static class Weixin {
        public String app_id;
        public String app_secret;
    }

    public static class Weibo {
        public String app_id;
        public String app_secret;
    }

    public static class QQ {
        public String app_id;
        public String app_key;
    }
}
