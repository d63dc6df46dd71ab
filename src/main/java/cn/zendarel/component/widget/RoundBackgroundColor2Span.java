package cn.zendarel.component.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角底色的文字标记（如标题前的小标签）：bgColor 为底色，textColor 为字色，字号为原来的 0.8 倍
 */
public class RoundBackgroundColor2Span extends ReplacementSpan {

    private final int mBgColor;
    private final int mTextColor;

    public RoundBackgroundColor2Span(int bgColor, int textColor) {
        mBgColor = bgColor;
        mTextColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize * 0.8f);
        int width = (int) (paint.measureText(text, start, end) + textSize * 0.6f);
        paint.setTextSize(textSize);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int color = paint.getColor();
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize * 0.8f);
        float width = paint.measureText(text, start, end) + textSize * 0.6f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float centerY = y + (fm.ascent + fm.descent) / 2f;
        float half = (fm.descent - fm.ascent) / 2f + textSize * 0.1f;
        RectF rect = new RectF(x, centerY - half, x + width, centerY + half);
        paint.setColor(mBgColor);
        canvas.drawRoundRect(rect, half / 2f, half / 2f, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + textSize * 0.3f, centerY - (fm.ascent + fm.descent) / 2f, paint);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }
}
