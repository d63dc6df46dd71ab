/*
 * Public fields for app, device and session details (session id, device id, user id, token, app
 * version, network) plus the logged-in phone and login state.
 */
package com.milelio.shanpao.common.webview.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class GetAppInfo implements SPSerializable {
    public String           sessionId;
    public String           imei;
    public int              userId;
    public String           identityID;
    public String           wapToken;
    public String           appVersion;
    public String           network;
    public String           loginPhone; //登录后的手机号
    public int            loginStatus; //是否登录 0 未登录，1已登录
}
