package cn.zendarel.component.miguauthpay;

/**
 * 登录方式：咪咕认证 SDK 返回的 token，或 SDK 登录页上的第三方入口
 */
public enum ThirdPlatform {
    MIGU_AUTH_SDK,
    WEIXIN,
    QQ,
    WEIBO
}
