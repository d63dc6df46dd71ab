/*
 * Full-screen dialog that shows a protocol page in a WebView, with a close button and a bind-card
 * button. onCreate finds its layout and views by name through ResourceLookup, sets up the WebView
 * and loads the url. ProtocolWebViewClient enables the bind-card button when a page finishes
 * loading. The close button dismisses the dialog, and the bind-card button hands the dialog to the
 * callback through ConfirmListener.
 */
package app.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.cmcc.migupaysdk.widget.CircleButton;
import com.cmcc.migupaysdk.widget.SlideSwitch;

public class ProtocolDialog extends Dialog {
    static final String TAG = ProtocolDialog.class.getSimpleName();
    private Context context;
    private String url;
    CircleButton bindCardButton;
    private ImageButton closeButton;
    /**
     * Package-visible so ConfirmListener can read it; it may be null, and then a bind-card click
     * does nothing.
     */
    SlideSwitch.ProtocolCallback callback;

    public ProtocolDialog(@NonNull Context context, String url, SlideSwitch.ProtocolCallback callback) {
        super(context);
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView or the
        // window throws.
        this.requestWindowFeature(1);
        this.setContentView(ResourceLookup.getLayoutId(this.context, "union_pay_dialog_protocol"));
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 17 is Gravity.CENTER; with both sizes set to MATCH_PARENT, the window fills the screen
        // over the transparent background set above.
        params.gravity = 17;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Back can still cancel the dialog, but a touch outside it does not.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(true);
        WebView webView = (WebView)this.findViewById(ResourceLookup.getId(this.context, "webview"));
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Removes three JavaScript bridges that some WebView builds add by default, so the page's
        // scripts cannot call them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setDefaultTextEncodingName("gb2312");
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
            // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the page is fetched from the network
            // each time on API 19 and above.
            webView.getSettings().setCacheMode(2);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(0);
        }

        webView.getSettings().setAppCacheEnabled(false);
        webView.setWebViewClient(new ProtocolWebViewClient(this));
        webView.loadUrl(this.url);
        Logger2.debug(TAG, "loadUrl.url = " + this.url);
        // bindCardButton is assigned after loadUrl. This works because page callbacks arrive on
        // the main thread after onCreate returns, so onPageFinished finds the field already set.
        this.bindCardButton = (CircleButton)this.findViewById(ResourceLookup.getId(this.context, "bind_bank_card_btn"));
        this.closeButton = (ImageButton)this.findViewById(ResourceLookup.getId(this.context, "union_pay_protocol_close"));
        this.closeButton.setOnClickListener(new DismissListener(this));
        this.bindCardButton.setOnClickListener(new ConfirmListener(this));
    }
}
