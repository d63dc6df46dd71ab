// Stand-in for the zxing helper com.tallalix.zxing.RGBLuminanceSource: the luminance of an Android
// Bitmap, computed by the served zxing core's com.google.zxing.RGBLuminanceSource from its pixels.
package com.tallalix.zxing;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class RGBLuminanceSource extends LuminanceSource {

    private final LuminanceSource delegate;

    public RGBLuminanceSource(Bitmap bitmap) {
        this(toSource(bitmap));
    }

    private RGBLuminanceSource(LuminanceSource delegate) {
        super(delegate.getWidth(), delegate.getHeight());
        this.delegate = delegate;
    }

    private static LuminanceSource toSource(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new com.google.zxing.RGBLuminanceSource(width, height, pixels);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return delegate.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return delegate.getMatrix();
    }

    @Override
    public boolean isCropSupported() {
        return delegate.isCropSupported();
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        return new RGBLuminanceSource(delegate.crop(left, top, width, height));
    }
}
