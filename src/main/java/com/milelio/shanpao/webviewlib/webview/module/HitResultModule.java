/*
 * Handles long presses: it shows a context menu inflated from resources at the pressed view, and
 * for a WebView it also logs the hit-test type and extra of the pressed element.
 */
package com.milelio.shanpao.webviewlib.webview.module;

import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.webviewlib.R;
import com.milelio.shanpao.webviewlib.webview.inter.OnLongClickCallback;

/**
 * 触摸事件回调
 *
 */
public class HitResultModule implements IModule, OnLongClickCallback {
    @Override
    public boolean onLongClick(View v) {
        PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        popupMenu.inflate(R.menu.webview_context_menu);
        popupMenu.show();
        // Views that are not WebViews return true right after the menu is shown; a WebView returns
        // handleHitTestResult's value, which is always false.
        if (v instanceof WebView) {
            WebView webView = (WebView) v;
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            return handleHitTestResult(hitTestResult);
        } else {
            return true;
        }
    }

    private boolean handleHitTestResult(WebView.HitTestResult hitTestResult) {
        // Image and image-link hits share one branch, and anchors and every other type go to
        // default; each branch only logs getExtra().
        switch (hitTestResult.getType()) {
            case WebView.HitTestResult.IMAGE_TYPE:
            case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                String format = hitTestResult.getExtra();
                SLog.d("angela", "hit result IMAGE_TYPE,SRC_IMAGE_ANCHOR_TYPE :" + format);
                break;
            case WebView.HitTestResult.EDIT_TEXT_TYPE:
                SLog.d("angela", "hit result EDIT_TEXT_TYPE" + hitTestResult.getExtra());
                break;
            case WebView.HitTestResult.ANCHOR_TYPE:
            default:
                SLog.d("angela", "hit result" + hitTestResult.getExtra());
                break;
        }
        return false;
    }
}
