/*
 * WebView client for ProtocolDialog: a finished page enables the dialog's bind-card button, an SSL
 * error cancels the load, and every link is loaded in the same WebView so it stays inside the
 * dialog.
 */
package app.pay.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ProtocolWebViewClient extends WebViewClient {
    private ProtocolDialog dialog;

    ProtocolWebViewClient(ProtocolDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        dialog.bindCardButton.setEnabled(true);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        Logger2.debug(ProtocolDialog.TAG, "onReceivedSslError");
        // cancel stops the load instead of continuing past the certificate error.
        sslerrorhandler.cancel();
        sslerror.getCertificate();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Logger2.debug(ProtocolDialog.TAG, "shouldOverrideUrlLoading.url = ".concat(String.valueOf(url)));
        webview.loadUrl(url);
        return true;
    }
}
