/*
 * Decodes a QR code from an image file on a background looper and reports the outcome on the main
 * thread. Each message names a file. The handler decodes a downsampled bitmap and runs it through
 * ZXing, limited to QR codes with UTF-8 text. It posts OK with the text, NOT_FOUND when no code is
 * found, or FAIL when the file is missing. The callback taken from the latest message that carried
 * one also answers later messages.
 */
package com.milelio.shanpao.common.webview.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zendarel.library.base.util.SLog;

import com.tallalix.zxing.RGBLuminanceSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.milelio.shanpao.common.tools.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public class QrCodeScanHandler extends Handler {
    public static final String BUNDLE_QR_CODE_IMAGE_FILE_PATH = "qr_code_image_file_path";
    /**
     * Bound to the main looper, so results are delivered on the UI thread whichever looper runs
     * this handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The reader and hints are built once and reused for every message; this handler processes
     * messages one at a time.
     */
    private final MultiFormatReader mMultiFormatReader;
    private final Hashtable<DecodeHintType, Object> mHints;
    private OnScanCompleteCallback mOnScanCompleteCallback;

    public QrCodeScanHandler(Looper looper) {
        super(looper);
        mMultiFormatReader = new MultiFormatReader();
        mHints = new Hashtable<>();
        mHints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        ArrayList<BarcodeFormat> decodeFormats = new ArrayList<>();
        decodeFormats.add(BarcodeFormat.QR_CODE);
        mHints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null) {
            // Kept in a field, so a message without obj reports to the previous callback.
            mOnScanCompleteCallback = (OnScanCompleteCallback) msg.obj;
        }

        // A missing path becomes an empty string, whose File does not exist, so it ends as FAIL.
        String qrCodeFilePath = msg.getData().getString(BUNDLE_QR_CODE_IMAGE_FILE_PATH, "");
        File qrCodeFile = new File(qrCodeFilePath);
        if (qrCodeFile.exists()) {
            BitmapFactory.Options newOptions = new BitmapFactory.Options();
            try {
                // A file that exists but cannot be decoded as an image gives a null bitmap and is
                // reported as NOT_FOUND.
                Bitmap source = getBitmapByteArray(qrCodeFilePath, newOptions);
                if (source != null) {
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(source)));
                    Result result = mMultiFormatReader.decode(binaryBitmap, mHints);
                    if (result == null) {
                        scanResultCallback(OnScanCompleteCallback.SCAN_RESULT_NOT_FOUND, null);
                        return;
                    }
                    scanResultCallback(OnScanCompleteCallback.SCAN_RESULT_OK, result.getText());
                } else {
                    scanResultCallback(OnScanCompleteCallback.SCAN_RESULT_NOT_FOUND, null);
                }
            } catch (NotFoundException e) {
                // ZXing signals an image with no QR code by throwing NotFoundException, which is
                // reported as NOT_FOUND.
                SLog.e(e);
                scanResultCallback(OnScanCompleteCallback.SCAN_RESULT_NOT_FOUND, null);
            }
            // Reached after a decoded result, a null bitmap or a NotFoundException, and removes
            // the downloaded temp image.
            qrCodeFile.delete();
        } else {
            scanResultCallback(OnScanCompleteCallback.SCAN_RESULT_FAIL, null);
        }
    }

    // 结果回调切回主线程
    private void scanResultCallback(final int resultCode, final String result) {
        // The callback is read on the scan thread before posting, so each result goes to the
        // callback of its own scan.
        final OnScanCompleteCallback callback = mOnScanCompleteCallback;
        mMainHandler.post(() -> {
            if (callback != null) {
                callback.onScanResult(resultCode, result);
            }
        });
    }

    /**
     * Target width and height in pixels for the downsampled decode.
     */
    private static final int REQUIRE_SIZE = 350;

    private static void getBitmapOptions(String filePath, BitmapFactory.Options options) {
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Two-pass decode: it reads the image size, picks an inSampleSize aimed at 350 by 350 through
     * BitmapUtils, then decodes for real into the caller's options, which this call changes.
     */
    private static Bitmap getBitmapByteArray(String qrCodeFilePath, BitmapFactory.Options newOptions) {
        BitmapFactory.Options oldOptions = new BitmapFactory.Options();
        getBitmapOptions(qrCodeFilePath, oldOptions);

        newOptions.inSampleSize = BitmapUtils.calculateInSampleSize(oldOptions, REQUIRE_SIZE, REQUIRE_SIZE);
        newOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(qrCodeFilePath, newOptions);
    }
}
