/*
 * Turns a long press on a WebView image into a QR code scan. onLongClick downloads the pressed
 * image to a temp file. On success it posts the file path and the scan callback to a
 * QrCodeScanHandler on its own HandlerThread, which decodes the image and reports back. Download
 * failures report SCAN_RESULT_FAIL directly. The isDownloading flag allows one download at a time,
 * and mCurrentFile holds that download's path until its callback runs; call onDestroy when done to
 * drop queued scans and stop the thread.
 */
package com.milelio.shanpao.common.webview.qrcode;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.webviewlib.webview.inter.OnLongClickCallback;
import com.milelio.shanpao.webviewlib.webview.module.IModule;

import java.io.File;

public class QRCodeScannerModule implements IModule, OnLongClickCallback {

    private Context mContext;
    private OnScanCompleteCallback mOnScanCompleteCallback;
    /**
     * Set when a download starts and cleared in each of its three callbacks; presses during a
     * download are consumed but ignored.
     */
    private boolean isDownloading = false;
    private HandlerThread mQrCodeScanHandlerThread;
    private QrCodeScanHandler mQrCodeScanHandler;
    private String mCurrentFile;

    public QRCodeScannerModule(Context context, OnScanCompleteCallback mOnScanCompleteCallback) {
        mContext = context;
        this.mOnScanCompleteCallback = mOnScanCompleteCallback;
        // The thread is started here so its looper exists before the handler is built; every
        // posted scan then runs off the main thread.
        mQrCodeScanHandlerThread = new HandlerThread(QrCodeScanHandler.class.getSimpleName());
        mQrCodeScanHandlerThread.start();
        mQrCodeScanHandler = new QrCodeScanHandler(mQrCodeScanHandlerThread.getLooper());
    }

    public void onStop() {
    }

    /**
     * Returns the result of quitting the thread, or false if there is none; queued scans are
     * removed first so they are dropped rather than run.
     */
    public boolean onDestroy() {
        boolean flag = false;
        if (mQrCodeScanHandlerThread != null) {
            mQrCodeScanHandler.removeCallbacksAndMessages(null);
            flag = mQrCodeScanHandlerThread.quit();
        }
        return flag;
    }

    @Override
    public boolean onLongClick(View v) {
        // The view is cast without a check, so this callback must only be attached to a WebView.
        WebView webView = (WebView) v;
        boolean result = false;
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // 如果是图片类型或者是带有图片链接的类型
        if (hitTestResult != null) {
            int tempType = hitTestResult.getType();
            // Only plain images and linked images are handled; other hits return false.
            if (tempType == WebView.HitTestResult.IMAGE_TYPE || tempType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imageUrl = hitTestResult.getExtra();
                //这里可以拦截掉长按事件
                if (!isDownloading && !TextUtils.isEmpty(imageUrl)) {
                    isDownloading = true;
                    mCurrentFile = generateFilePath();
                    // mCurrentFile is read again in onSuccess; since isDownloading blocks a second
                    // download until this one ends, it still names this download's file.
                    Request.download(imageUrl, mCurrentFile, new ResCallBack() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            ToastUtils.show("图片下载失败！");
                            if (mOnScanCompleteCallback != null) {
                                mOnScanCompleteCallback.onScanResult(OnScanCompleteCallback.SCAN_RESULT_FAIL, null);
                            }
                            isDownloading = false;
                        }

                        @Override
                        public void onSuccess(Object o, String responseString) {
                            Message msg = Message.obtain(mQrCodeScanHandler);
                            Bundle bundle = new Bundle();
                            bundle.putString(QrCodeScanHandler.BUNDLE_QR_CODE_IMAGE_FILE_PATH, mCurrentFile);
                            msg.setData(bundle);
                            // The callback rides along in msg.obj; the handler keeps it for later
                            // messages that carry none.
                            msg.obj = mOnScanCompleteCallback;
                            mQrCodeScanHandler.sendMessage(msg);
                            isDownloading = false;
                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            Codes.Show(mContext, code);
                            if (mOnScanCompleteCallback != null) {
                                mOnScanCompleteCallback.onScanResult(OnScanCompleteCallback.SCAN_RESULT_FAIL, null);
                            }
                            isDownloading = false;
                        }
                    });
                }
                // Image hits report true whether or not a download started.
                result = true;
            }
        }
        return result;
    }

    /**
     * Names the temp file after the current time in milliseconds, placed under
     * StaticVariable.TEMP_PATH with no extension.
     */
    private static String generateFilePath() {
        return StaticVariable.TEMP_PATH + File.separator + String.valueOf(System.currentTimeMillis());
    }
}
