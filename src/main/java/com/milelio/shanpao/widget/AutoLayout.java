/*
 * Paints a fixed drawable as this layout's background, scaled to cover the view with its aspect
 * ratio kept and the image centred, cropping whichever side overflows. This happens once, on the
 * first size change, when width and height are known.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

public class AutoLayout extends LinearLayout {
  private boolean isFirst = true;

  public AutoLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Later size changes keep the first background.
    if (isFirst) {
      isFirst = false;
      fitBackground();
    }
  }

  public void fitBackground() {
    int width = getWidth();
    int height = getHeight();

    Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.my_top_bg);

    int bitW = srcBitmap.getWidth();
    int bitH = srcBitmap.getHeight();

    float viewRatio = (float) width / height;

    float bitmapRatio = (float) bitW / bitH;

    float dx = 0, dy = 0; // 平移量
    float scale = 0;

    // Example: a 1080x600 view and a 720x480 bitmap give ratios 1.8 and 1.5, so scale = 1.5, the
    // scaled height is 720 and dy = -60, cropping 60 px at top and bottom.
    if (viewRatio > bitmapRatio) {
      scale = (float) width / bitW; // 拉伸倍数
      dy = (height - bitH * scale) / 2; // 居中处理
    } else {
      scale = (float) height / bitH;
      dx = (int) (width - bitW * scale) / 2;
    }

    Matrix matrix = new Matrix();
    matrix.postScale(scale, scale); // 均为scale倍数
    matrix.postTranslate(dx, dy);

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(bitmap);
    // 绘图
    canvas.drawBitmap(srcBitmap, matrix, null);

    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
    // 设置背景
    setBackgroundDrawable(drawable);

    // The source can be released because its pixels are already drawn into the new bitmap.
    srcBitmap.recycle();
  }
}
