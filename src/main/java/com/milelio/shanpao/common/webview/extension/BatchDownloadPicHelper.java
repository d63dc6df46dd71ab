/*
 * Downloads a list of image URLs sent by the web page one at a time and reports progress back to
 * it. init hooks the back button and registers batchDownload, which checks the network, asks for
 * confirmation when not on Wi-Fi, and then starts a chain of DownloadRunnable steps. Each step
 * reports progress, takes the next URL from a queue shared by all steps, downloads it and, on
 * success, posts the next step. Two shared flags steer the chain: isDownloading pauses it and
 * isCanceled stops it, and a back press during a download pauses it behind a dialog that either
 * cancels and leaves or resumes.
 */
package com.milelio.shanpao.common.webview.extension;

import android.app.Activity;
import android.text.TextUtils;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.webviewlib.webview.WebViewController;
import com.milelio.shanpao.webviewlib.webview.inter.OnWebViewBackPressCallback;
import com.milelio.shanpao.webviewlib.webview.jsbridge.WebViewJavascriptBridge;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lasque.tusdk.core.utils.image.AlbumHelper;

public class BatchDownloadPicHelper implements OnWebViewBackPressCallback {

    /**
     * Status strings sent to the page under the STATUS key through callbackDownloadProgress.
     */
    private static final String NORMAL = "normal";
    private static final String NO_NETWORK = "no_network";
    private static final String DISCONNECTED = "disconnected";
    private static final String CANCEL = "cancel";
    private static final String ERROR = "error";
    private static final String STATUS = "status";

    private WebViewController mWebViewController;
    private WebViewHelper mWebViewHelper;
    private WebViewJavascriptBridge mBridge;
    private Activity mContext;

    /**
     * URLs still to fetch, shared by reference with every DownloadRunnable, so one poll removes a
     * URL for all steps, including those built on resume.
     */
    private LinkedBlockingQueue<String> downloadUrls;
    /**
     * Fixed when a batch starts and used as the percentage denominator.
     */
    private int total; // 总图片数量
    /**
     * Handed to each step by reference; a step checks it before fetching, so setting it false
     * halts the chain after the download in flight.
     */
    private AtomicBoolean isDownloading;
    /**
     * Set by the back dialog or onDestroy; reset only when a new batch starts.
     */
    private AtomicBoolean isCanceled;

    public BatchDownloadPicHelper(WebViewHelper helper, WebViewController controller, WebViewJavascriptBridge bridge) {
        mWebViewHelper = helper;
        mWebViewController = controller;
        mBridge = bridge;
        // Resolved once from the controller's context and reused for dialogs and string lookups.
        mContext = CommonUtils.getActivity(controller.getContext());

        isDownloading = new AtomicBoolean(false);
        isCanceled = new AtomicBoolean(false);
    }

    public void init() {
        // Registers this as a back-press hook so leaving the page mid-download goes through the
        // confirm dialog.
        mWebViewController.addOnWebViewBackPressCallback(this);
        mBridge.registerHandler("batchDownload", new WebViewJavascriptBridge.WVJBHandler() {
            @Override
            public void handle(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
                // With no connection nothing is parsed and the page gets no_network; on a
                // non-Wi-Fi connection the user must confirm first.
                if (!NetUtils.isConnected()) {
                    notifyProgress(NO_NETWORK);
                } else if (!NetUtils.isWifi(mContext)) {
                    CenterDialog cd = new CenterDialog(mContext, false);
                    cd.setMessage(mContext.getString(R.string.not_use_wifi_tip));
                    cd.setLeftText(mContext.getString(R.string.cancel));
                    cd.setRightText(mContext.getString(R.string.continue_op));

                    cd.setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                        @Override
                        public boolean onButtonClick(CenterDialog dialog, int which) {
                            // Only which == 2 starts the download; any other button reports
                            // cancel.
                            if (2 == which) {
                                download(data, jsCallback);
                            } else {
                                notifyProgress(CANCEL);
                            }
                            return true;
                        }
                    });
                    cd.show();
                } else {
                    download(data, jsCallback);
                }
            }
        });
    }

    /**
     * Sends a bare status with no progress value, posted through SPExecutor.runOnUiThread, and
     * clears isDownloading when the bridge is present, since each of these statuses ends or
     * prevents a download.
     */
    private void notifyProgress(String status) {
        SPExecutor.get().runOnUiThread(() -> {
            if (mBridge != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(STATUS, status);

                mBridge.callHandler("callbackDownloadProgress", GsonUtils.toString(map));
                isDownloading.set(false);
            }
        });
    }

    /**
     * Replies to the page at once: success means the batch was queued, not that any image was
     * saved, and a failed parse or missing list replies fail and starts nothing.
     */
    private void download(String data, WebViewJavascriptBridge.WVJBResponseCallback jsCallback) {
        DownloadInfo downloadInfo = GsonUtils.toObject(data, DownloadInfo.class);
        if (downloadInfo != null && downloadInfo.getDownloadImgs() != null) {
            // Both flags are reset so a batch that was earlier cancelled or paused does not block
            // this one.
            isDownloading.set(true);
            isCanceled.set(false);
            downloadUrls = downloadInfo.getDownloadImgs();
            // Captured before any poll, so progress is measured against the original count.
            total = downloadUrls.size();
            SPExecutor.get().runOnUiThread(new DownloadRunnable(downloadUrls, total, mBridge, isDownloading, isCanceled));

            Map<String, Object> map = new HashMap<>();
            map.put(STATUS, "success");
            jsCallback.callback(GsonUtils.toString(map));
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(STATUS, "fail");
            jsCallback.callback(GsonUtils.toString(map));
        }
    }

    @Override
    public boolean onWebViewBackPress(boolean... isCloseClick) {
        if (isDownloading.get()) {
            CenterDialog cd = new CenterDialog(mContext, false);
            cd.setMessage(mContext.getString(R.string.batch_download_interrupt_tip));
            cd.setLeftText(mContext.getString(R.string.cancel));
            cd.setRightText(mContext.getString(R.string.ban_sure));

            cd.setOnButtonClickListener(new CenterDialog.OnButtonClickListener() {
                @Override
                public boolean onButtonClick(CenterDialog dialog, int which) {
                    if (2 == which) {
                        // Stops the chain for good; any step already posted returns without
                        // fetching.
                        isCanceled.set(true);

                        ToastUtils.show(mContext.getString(R.string.download_stop));

                        // Closes the window when WebViewController.getBool(0, isCloseClick) is
                        // true or the web view has no history; otherwise steps back one page.
                        if (WebViewController.getBool(0, isCloseClick) || !mWebViewController.getWebView().canGoBack()) {
                            mWebViewHelper.onCloseWindow(mWebViewController.getWebView());
                        } else {
                            mWebViewController.getWebView().goBack();
                        }
                    } else {
                        // On cancel, the download resumes from the same queue with a fresh
                        // runnable and a fresh flag, so the paused chain stays stopped.
                        isDownloading = new AtomicBoolean(true);
                        SPExecutor.get().runOnUiThread(new DownloadRunnable(downloadUrls, total, mBridge, isDownloading, isCanceled));
                    }

                    return true;
                }
            });

            // Pauses the chain while the dialog is open: the step after the current download sees
            // false and stops, leaving the remaining URLs in the queue.
            isDownloading.set(false);
            cd.show();

            return true;
        }
        return false;
    }

    /**
     * Cancels the chain so no further URL is fetched once the page is gone.
     */
    public void onDestroy() {
        isCanceled.set(true);
    }

    /**
     * One step of the chain; each success posts a new instance with the same queue, total, bridge
     * and flags instead of looping.
     */
    private static class DownloadRunnable implements Runnable {

        private BlockingQueue<String> downloadUrls;
        private int total;
        private WebViewJavascriptBridge bridge;
        private AtomicBoolean isDownloading;
        private AtomicBoolean isCanceled;

        public DownloadRunnable(BlockingQueue<String> downloadUrls, int total, WebViewJavascriptBridge bridge, AtomicBoolean isDownloading, AtomicBoolean isCanceled) {
            this.downloadUrls = downloadUrls;
            this.total = total;
            this.bridge = bridge;

            this.isDownloading = isDownloading;
            this.isCanceled = isCanceled;
        }

        @Override
        public void run() {
            // Reports before polling, so the first step sends 0 percent and each later step
            // repeats the percentage its predecessor already sent on success.
            notifyProgress(NORMAL);

            if (!isCanceled.get() && isDownloading.get()) {
                // poll returns null on an empty queue; that, or an empty URL, fails the isEmpty
                // check and ends the chain without a request.
                String url = downloadUrls.poll();
                // Destination handed to Request.download and later to the gallery refresh, fetched
                // again for each image.
                String localUri = AlbumHelper.getAlbumFile("Camera").getAbsolutePath();

                if (!TextUtils.isEmpty(url)) {
                    Request.download(url,
                            localUri,
                            new ResCallBack() {
                                @Override
                                public void onFailure(int statusCode, String responseString,
                                                      Throwable throwable) {
                                    // A failed request stops the chain; the polled URL is not put
                                    // back in the queue.
                                    isDownloading.set(false);
                                    notifyProgress(DISCONNECTED);
                                }

                                @Override
                                public void onSuccess(Object statusCode, String responseString) {
                                    // Reported after the poll, so with 4 images and 1 left this
                                    // sends 75 percent.
                                    notifyProgress(NORMAL);
                                    nextUri();
                                    // 将下载完成的图片插入到系统图库中
                                    SystemIntent.refreshCamera(ShanPaoApplication.getInstance(), localUri);

                                }

                                @Override
                                public void onErrCode(String code, String responseString) {
                                    isDownloading.set(false);
                                    notifyProgress(ERROR);

                                    Codes.Show(ShanPaoApplication.getInstance(), code);
                                }

                            });
                }
            }
        }

        private void nextUri() {
            SPExecutor.get().runOnUiThread(new DownloadRunnable(downloadUrls, total, bridge, isDownloading, isCanceled));
        }

        /**
         * Reads the queue size now, not when the UI task runs. Percent is (total - size) * 100 /
         * total: 4 images with 2 left give 50. When size reaches 0 the result is 100 and
         * isDownloading is cleared; an empty batch gives 0 / 0, NaN in float, which the int cast
         * turns into 0.
         */
        private void notifyProgress(String status) {
            int size = downloadUrls.size();
            SPExecutor.get().runOnUiThread(() -> {
                if (bridge != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put(STATUS, status);
                    map.put("progress", (int) ((total - size) * 100f / total));

                    bridge.callHandler("callbackDownloadProgress", GsonUtils.toString(map));
                    if ((total - size) == total) {
                        isDownloading.set(false);
                    }
                }
            });
        }
    }

    /**
     * Target type for the batchDownload JSON; its queue becomes downloadUrls directly.
     */
    private static class DownloadInfo {

        /**
         * 图片链接列表
         */
        private LinkedBlockingQueue<String> downloadImgs;

        public LinkedBlockingQueue<String> getDownloadImgs() {
            return downloadImgs;
        }

        public void setDownloadImgs(LinkedBlockingQueue<String> downloadImgs) {
            this.downloadImgs = downloadImgs;
        }
    }
}
