/*
 * Request to open a URL, mapped from the JSON keys opentype, weburl and isshare; the constants
 * give the values opentype and isshare take.
 */
package com.milelio.shanpao.common.webview.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class NewWindow implements SPSerializable {

    public static final int APP_WEBVIEW = 1;
    public static final int BROWSER     = 2;

    /**
     * An int field left unset keeps the Java default 0, which equals NO_SHARE.
     */
    public static final int HAS_SHARE = 1;
    public static final int NO_SHARE  = 0;

    /**
     * 1表示开启新的app内webview 2表示调起外部浏览器
     */
    @SerializedName("opentype")
    public int opentype;
    @SerializedName("weburl")
    public String weburl;
    /**
     * isshare= 1表示  此webView需要开启分享功能
     */
    @SerializedName("isshare")
    public int isshare;

}
