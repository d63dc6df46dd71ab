package com.milelio.shanpao.ui.first.login.bean;

/**
 * 小米引导页请求的返回：权限设置说明页的地址
 */
public class GuideResponse {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
