/*
 * Callback given a URL, returning a boolean that decides whether its load is intercepted.
 */
package com.milelio.shanpao.webviewlib.webview.inter;

/**
 * 处理拦截加载页面逻辑
 *
 */
public interface OnInterceptLoadUrlCallback {
    boolean interceptLoadUrl(String url);
}
