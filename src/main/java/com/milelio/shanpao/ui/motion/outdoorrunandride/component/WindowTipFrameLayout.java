/*
 * A FrameLayout that paints an opaque black layer over its area, with a transparent rounded
 * rectangle cut out as a window onto what lies beneath. showWindowAt sets the window's left and
 * right insets, its top and its height. onMeasure rebuilds the rectangle from those values and
 * from a width that is either set explicitly or taken from the first EXACTLY width spec. Children
 * are drawn after onDraw, so they appear on top of the mask.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class WindowTipFrameLayout extends FrameLayout {

  @ColorInt
  private static final int mBgColor = 0xFF000000;
  @ColorInt
  private static final int mContentColor = 0x00000000;

  private int mContentHeight;

  private Paint mPaint;
  private RectF mContentRect;

  private int mPaddingLeft;
  private int mPaddingRight;
  private int mPaddingTop;
  /**
   * Width used for the window's right edge. It stays zero until setWidth or the first onMeasure
   * fills it, and after that onMeasure keeps it.
   */
  private int width;

  public WindowTipFrameLayout(Context context) {
    this(context, null);
  }

  public WindowTipFrameLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public WindowTipFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setColor(mContentColor);
    mPaint.setStyle(Paint.Style.FILL);
    //set LAYER_TYPE_SOFTWARE， xfermode的CLEAR，SRC之类不能用硬件加速
    setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
    // ViewGroups skip onDraw by default. Without this the mask would never be painted.
    setWillNotDraw(false);
  }


  /**
   * 展示提示窗口
   *
   * @param padding 左右padding
   * @param top     View顶部的padding
   * @param height  提示窗口content的高度，圆角矩形
   */
  public void showWindowAt(int padding, int top, int height) {
    showWindowAt(padding, padding, top, height);
  }


  /**
   * 展示提示窗口
   *
   * @param left    左侧padding
   * @param right   右侧padding
   * @param top     View顶部的padding
   * @param height  提示窗口content的高度，圆角矩形
   */
  public void showWindowAt(int left, int right, int top, int height) {

    mPaddingLeft = left;
    mPaddingRight = right;
    mPaddingTop = top;

    mContentHeight = height;

    // Moves an already measured window rectangle right away; onMeasure rebuilds it as well.
    if (mContentRect != null) {
      mContentRect.set(mPaddingLeft, mPaddingTop, width - mPaddingRight, mPaddingTop + mContentHeight);
    }
    // postInvalidate lets this be called from a thread other than the UI thread.
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // setAlpha on a transparent colour yields opaque black, so the rounded rect marks the window
    // area as fully covered.
    mPaint.setAlpha(0xFF);
    canvas.drawRoundRect(mContentRect, 10, 10, mPaint);
    mPaint.setAlpha(0x99);
    // With SRC_OUT the black survives only where nothing opaque was drawn. The window area is
    // cleared and everything else turns black. drawColor does not use mPaint, so the 0x99 alpha
    // only stays on the paint until the next draw resets it.
    canvas.drawColor(mBgColor, PorterDuff.Mode.SRC_OUT);
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (width == 0) {
      // Only the first measure or setWidth fixes the width. Later size changes do not move the
      // window's right edge.
      width = getMeasuredSize(widthMeasureSpec);
    }
    // onDraw relies on this rectangle, so the view must be measured before it is drawn.
    mContentRect = new RectF();
    mContentRect.left = mPaddingLeft;
    mContentRect.right = width - mPaddingRight;

    mContentRect.top = mPaddingTop;
    mContentRect.bottom = mPaddingTop + mContentHeight;
    // Any spec that is not EXACTLY measures as 0, so wrap_content gives this view no size.
    setMeasuredDimension(getMeasuredSize(widthMeasureSpec), getMeasuredSize(heightMeasureSpec));
  }

  private int getMeasuredSize(int measureSpec) {
    int specModel = MeasureSpec.getMode(measureSpec);
    int specSize = 0;
    if (specModel == MeasureSpec.EXACTLY) {

      specSize = MeasureSpec.getSize(measureSpec);
    }
    return specSize;

  }
}
