/*
 * A web view dialog for the activity rules page. Before loading, it shows or hides the close
 * button based on the URL's close_btn query parameter, and it registers a closePopWindow bridge
 * handler so page script can dismiss the dialog.
 */
package com.milelio.shanpao.ui.groups.group.active;

import android.content.Context;
import android.view.View;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.common.webview.AuthorizeUtil;
import com.milelio.shanpao.common.webview.BaseWebViewDialog;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;

import java.util.Map;

public class ActiveRuleDialog extends BaseWebViewDialog {

    private static final String KEY_CLOSE_BTN = "close_btn";
    private static final String CLOSE_BTN = "no";

    public ActiveRuleDialog(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        // Only the value "no", in any letter case, hides the button; a missing parameter yields
        // null, which equalsIgnoreCase treats as a mismatch, so the button stays visible.
        Map<?, ?> paramsMap = AuthorizeUtil.getQueryParameters(url);
        String close_btn = (String) paramsMap.get(KEY_CLOSE_BTN);
        if(CLOSE_BTN.equalsIgnoreCase(close_btn)){
            // INVISIBLE keeps the button's space in the layout.
            mCloseDialog.setVisibility(View.INVISIBLE);
        } else {
            mCloseDialog.setVisibility(View.VISIBLE);
        }
        super.loadUrl(url);
    }

    @Override
    protected void bindListener() {
        super.bindListener();
        // Registered after the base bindings. The handler logs an analytics event and dismisses
        // without calling jsCallback.
        mBridge.registerHandler("closePopWindow", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                Analy.onEvent("rungroup_liveness_today_rule_close");
                dismiss();
            }
        });
    }

}
