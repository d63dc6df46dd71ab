package com.milelio.shanpao.ui.training.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Material 风格的上传进度：加载中画一段转动的圆弧，加载成功后画完整圆环和对勾。
 */
public class MdStyleProgress extends View {

    public enum Status {
        Loading, LoadSuccess
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private Status status = Status.Loading;
    private int startAngle;

    public MdStyleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFFFF6A3D);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (status == Status.LoadSuccess) {
            canvas.drawArc(bounds, 0, 360, false, paint);
            float w = bounds.width();
            float left = bounds.left;
            float top = bounds.top;
            canvas.drawLine(left + w * 0.28f, top + w * 0.52f, left + w * 0.45f, top + w * 0.68f, paint);
            canvas.drawLine(left + w * 0.45f, top + w * 0.68f, left + w * 0.74f, top + w * 0.36f, paint);
        } else {
            canvas.drawArc(bounds, startAngle, 270, false, paint);
            startAngle = (startAngle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
