package com.milelio.shanpao.common.three.login.JSON;

/**
 * 微信登录的凭证（TokenThread 持有的 accessToken）；取值的代码不在本工程中，调用方只持有它
 */
public class WeiXinLogin {
}
