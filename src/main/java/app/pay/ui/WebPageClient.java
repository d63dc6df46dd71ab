/*
 * Drives a payment page inside BaseWebActivity. Each page start checks the URL for a result and,
 * while the activity's active flag is set, arms a 15-second timer whose ReloadTimerTask posts to
 * the activity's handler. A finished page hides loading and cancels that timer. Links not starting
 * with http are handed to other apps through ACTION_VIEW, while http ones load in the same
 * WebView.
 */
package app.pay.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcc.migupaysdk.activity.BaseWebActivity;

import java.util.Timer;

public final class WebPageClient extends WebViewClient {
     final BaseWebActivity activity;

     public WebPageClient(BaseWebActivity activity) {
          this.activity = activity;
     }

     /**
      * A page finishing within 15 s cancels the pending ReloadTimerTask, so its handler message is
      * sent only for a page still unfinished when the delay runs out.
      */
     public final void onPageFinished(WebView webView, String url) {
          this.activity.hideLoading();
          if (BaseWebActivity.getTimer(this.activity) != null) {
               BaseWebActivity.getTimer(this.activity).cancel();
               BaseWebActivity.getTimer(this.activity).purge();
          }
     }

     public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
          // A URL containing /syncNotifyService, or containing the activity's errorMessage when
          // that is non-empty, is reported through payResult.
          if ((url.contains("/syncNotifyService"))
                    || (
                    (!TextUtils.isEmpty(this.activity.errorMessage)) && (url
                              .contains(this.activity.errorMessage)))

                    ) {
               BaseWebActivity.payResult(this.activity, url);
          }
          // Clearing active means the timer is armed once per activation. Any timer left over is
          // cancelled first so two tasks never target the same activity.
          if (this.activity.active) {
               this.activity.active = false;
               this.activity.progressDialog.setCancelable(true);
               if (BaseWebActivity.getTimer(this.activity) != null) {
                    BaseWebActivity.getTimer(this.activity).cancel();
                    BaseWebActivity.getTimer(this.activity).purge();
               }
               BaseWebActivity.setTimer(this.activity, new Timer());
               ReloadTimerTask timerTask = new ReloadTimerTask(this);
               BaseWebActivity.getTimer(this.activity).schedule(timerTask, 15000L);
               return;
          }
          Logger2.debug(BaseWebActivity.getTag(), "webView is closed");
     }

     public final void onReceivedClientCertRequest(WebView view, ClientCertRequest webViewRequest) {
          Logger2.error("ssl error", "onReceivedClientCertRequest");
          super.onReceivedClientCertRequest(view, webViewRequest);
     }

     public final void onReceivedSslError(WebView webView,
                                          SslErrorHandler handler, SslError error) {
          Logger2.debug(BaseWebActivity.getTag(), "onReceivedSslError");
          Logger2.error("ssl error", String.valueOf(error.getPrimaryError())
                    + error.toString());
          // 5 is SslError.SSL_INVALID. Only that error, with a certificate accepted by
          // verifyCertificate, proceeds; every other case cancels the load and shows the localized
          // SSL error message.
          if ((5 == error.getPrimaryError())
                    && (this.activity.verifyCertificate(error
                    .getCertificate()))) {
               handler.proceed();
               return;
          }
          handler.cancel();
          BaseWebActivity.showMessage(this.activity.context, this.activity.context
                    .getString(ResourceLookup.getStringId(this.activity.context,
                              "union_pay_ssl_error_msg")));
     }

     public final boolean shouldOverrideUrlLoading(WebView webView, String mUrl) {
          Logger2.debug(BaseWebActivity.getTag(),
                    "shouldOverrideUrlLoading.mUrl = " + mUrl);
          boolean isHttp;
          if ((mUrl.startsWith("http")) || (mUrl.startsWith("https"))) {
               isHttp = true;
          } else {
               isHttp = false;
          }
          // A URL not starting with http is offered to another app. If no app handles it, the
          // error is logged and the URL is still consumed by returning true.
          if (!isHttp) {
               try {
                    webView.getContext().startActivity(
                              new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
               } catch (ActivityNotFoundException e) {
                    Logger2.error(BaseWebActivity.getTag(), "no handler for " + mUrl);
               }
               return true;
          }
          // Loading the URL explicitly and returning true keeps every http navigation in this
          // WebView under this client.
          webView.loadUrl(mUrl);
          return true;
     }
}
