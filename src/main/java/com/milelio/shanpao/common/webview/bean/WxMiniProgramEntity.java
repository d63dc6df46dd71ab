/*
 * Two public strings, path and appId, with no JSON name annotations, unlike the other beans here.
 */
package com.milelio.shanpao.common.webview.bean;

/**
 *
 * 调用微信小程序对应的bean
 */
public class WxMiniProgramEntity {

    public String path;
    public String appId;
}
