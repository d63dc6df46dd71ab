package com.milelio.shanpao.ui.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码位图（黑码白底）；编码失败或尺寸无效时为 null
 */
public class QrcodeBuilder {

    public static Bitmap build(String content, int width, int height) {
        return encode(content, width, height, ErrorCorrectionLevel.M);
    }

    /**
     * 中间盖上应用图标（边长为码的 1/5）；用高纠错级别，盖住的部分仍可识别
     */
    public static Bitmap buildWithLogo(String content, int width, int height) {
        Bitmap qr = encode(content, width, height, ErrorCorrectionLevel.H);
        if (qr == null) {
            return null;
        }
        Bitmap logo = BitmapFactory.decodeResource(ShanPaoApplication.getInstance().getResources(), R.drawable.ic_launcher);
        if (logo != null) {
            int size = Math.min(width, height) / 5;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        }
        return qr;
    }

    private static Bitmap encode(String content, int width, int height, ErrorCorrectionLevel level) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
