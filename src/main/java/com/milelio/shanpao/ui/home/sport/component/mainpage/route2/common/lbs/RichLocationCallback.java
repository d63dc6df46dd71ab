/*
 * Single-method listener through which location results reach callers.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs;

public interface RichLocationCallback {
    /**
     * 拿到定位信息回调
     *
     * @param c 定位信息，是否成功见其错误码
     */
    void callback(RichLocation c);
}
