/*
 * A PhotoView that can replace its image with a centred line of text to show loading state.
 * showTip sets the text and a flag, hideTip clears the flag, and both request a redraw. onDraw
 * then draws either the text or the normal image, never both.
 */
package com.milelio.shanpao.previewphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import uk.co.senab.photoview.PhotoView;

/**
 * PhotoView for Imageloader progress
 */
public class PhotoViewProgress extends PhotoView {

    private boolean isShowProgress = false;
    private Paint paint_progress;
    private String progressTitle = "";

    public PhotoViewProgress(Context context) {
        this(context, null);
    }

    public PhotoViewProgress(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoViewProgress(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initProgress();
    }

    private void initProgress() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 5dp stroke and 30sp text are converted to pixels for the current screen density.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
        int textsize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, dm);
        paint_progress = new Paint();
        paint_progress.setColor(Color.WHITE);
        paint_progress.setStrokeWidth(width);
        paint_progress.setTextSize(textsize);
        paint_progress.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isShowProgress) {
            // getWidth()>>1 halves the width, so 1080 px gives x = 540. The y value is the text
            // baseline, so the text sits slightly above the true centre.
            canvas.drawText(progressTitle, getWidth() >> 1, getHeight() >> 1, paint_progress);
        } else {
            super.onDraw(canvas);
        }
    }

    public void showTip(String msg) {
        isShowProgress = true;
        progressTitle = msg;
        // postInvalidate rather than invalidate, so this can be called from a thread other than
        // the UI thread.
        postInvalidate();
    }

    public void hideTip() {
        isShowProgress = false;
        postInvalidate();
    }
}
