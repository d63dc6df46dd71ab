/*
 * Extends PhotoView so the view can show a centered white text message in place of its image.
 * showTip stores the message and sets a flag that makes onDraw draw only the text; hideTip clears
 * the flag so the image draws again. Both request a redraw with postInvalidate, which Android
 * allows from threads other than the UI thread.
 */
package com.milelio.shanpao.external.previewphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewProgress extends PhotoView {
    private boolean isShowProgress = false;
    private Paint paint_progress;
    private String progressTitle = "";

    public PhotoViewProgress(Context context) {
        this(context,null);
    }

    public PhotoViewProgress(Context context, AttributeSet attr) {
        this(context, attr,0);
    }

    public PhotoViewProgress(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initProgress();
    }

    private void initProgress() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts 5 dp and 30 sp into pixels for the current screen density, so the text scales
        // with the display and font settings.
        int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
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
            // A right shift by one halves the width and height to give the view's center; drawText
            // treats y as the text baseline, and CENTER alignment centers the text horizontally on
            // x.
            canvas.drawText(progressTitle,(getWidth() >> 1),(getHeight() >> 1),paint_progress);
        } else {
            // Because super is called only in this branch, the image is not drawn while a tip is
            // shown.
            super.onDraw(canvas);
        }
    }

    public void showTip(String msg) {
        isShowProgress = true;
        progressTitle = msg;
        postInvalidate();
    }
    public void hideTip() {
        isShowProgress = false;
        postInvalidate();
    }
}
