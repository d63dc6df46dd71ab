// Stand-in for MPAndroidChart 2.2 (com.github.mikephil.charting), the part this app uses: pixel and text helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;

public abstract class Utils {

    private static final Paint.FontMetrics FONT_METRICS = new Paint.FontMetrics();

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static float getLineHeight(Paint paint) {
        paint.getFontMetrics(FONT_METRICS);
        return FONT_METRICS.descent - FONT_METRICS.ascent;
    }

    /** Draws text at (x, y) shifted by anchor times its width and line height (0.5, 0 = centred below). */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, PointF anchor,
                                      float angleDegrees) {
        if (text == null) {
            return;
        }
        Paint.Align originalAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getFontMetrics(FONT_METRICS);
        float lineHeight = FONT_METRICS.descent - FONT_METRICS.ascent;
        float width = paint.measureText(text);
        float drawX = -width * anchor.x;
        float drawY = -FONT_METRICS.ascent - lineHeight * anchor.y;
        if (angleDegrees != 0f) {
            c.save();
            c.translate(x, y);
            c.rotate(angleDegrees);
            c.drawText(text, drawX, drawY, paint);
            c.restore();
        } else {
            c.drawText(text, drawX + x, drawY + y, paint);
        }
        paint.setTextAlign(originalAlign);
    }

    /** The number rounded to its first significant digit (e.g. 0.0123 -> 0.01, 456 -> 500). */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** Decimal digits needed to show values at this spacing. */
    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i) || i == 0f) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }
}
