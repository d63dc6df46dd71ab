/*
 * Holds one boolean flag with a getter and setter; the flag is false until setNoTextClose is
 * called.
 */
package com.milelio.shanpao.common.webview.bean;

public class LeftTextBean {


    /**
     * 页面关闭
     */
    private boolean isNoTextClose;

    public void setNoTextClose(boolean isNoTextClose) {
        this.isNoTextClose = isNoTextClose;
    }

    public boolean isNoTextClose() {
        return isNoTextClose;
    }
}
