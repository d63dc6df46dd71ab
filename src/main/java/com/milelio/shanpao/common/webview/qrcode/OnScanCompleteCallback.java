/*
 * Reports a QR scan's outcome: decoded text with OK, or null for not-found or failure.
 */
package com.milelio.shanpao.common.webview.qrcode;

/**
 * @Description : 二维码扫描结果回调
 */

public interface OnScanCompleteCallback {
    int SCAN_RESULT_OK = 1;
    int SCAN_RESULT_NOT_FOUND = 2;
    int SCAN_RESULT_FAIL = 3;
    void onScanResult(int resultCode, String result);
}
