/*
 * Shows a view as a full-screen popup. A translucent dark backdrop fills the window, and the
 * content sits inside it at margins computed from an anchor view or from given coordinates.
 * setContentView must be called first, because it creates the layout params that the show methods
 * fill in; without it they return and nothing appears. Tapping the backdrop dismisses the popup
 * unless outside cancel is turned off. The static helpers wrap content in a white rounded card
 * with a small triangular pointer beside it, and that wrapper is what gets passed to
 * setContentView.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.SLog;

public class BasePopup {

    private PopupWindow popupWindow;

    private FrameLayout backgroundView;

    private FrameLayout.LayoutParams params;

    private boolean outsideCancelable = true;

    public BasePopup(Context context) {
        backgroundView = new FrameLayout(context);
        backgroundView.setBackgroundColor(0x55000000);
        backgroundView.setOnClickListener(v -> {
            if (outsideCancelable) {
                dismiss();
            }
        });
        // The popup spans the whole window so the backdrop can catch taps anywhere.
        popupWindow = new PopupWindow(backgroundView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * The view serves only as the window anchor. The popup always opens at the top-left corner,
     * and the content's own margins do the positioning. Any exception from showing is logged
     * rather than thrown.
     */
    private void show(View contentView) {
        try {
            popupWindow.showAtLocation(contentView, Gravity.TOP | Gravity.START, 0, 0);
        } catch (Exception e) {
            SLog.e(e);
        }
    }

    public final void dismiss() {
        popupWindow.dismiss();
    }

    public BasePopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
        return this;
    }

    public BasePopup setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    /**
     * Replaces any earlier content. It keeps the view's own width and height if the view already
     * has layout params, and otherwise wraps content. Making the content clickable keeps taps on
     * it from reaching the backdrop's dismiss listener.
     */
    public BasePopup setContentView(View contentView) {
        backgroundView.removeAllViews();
        int width = FrameLayout.LayoutParams.WRAP_CONTENT;
        int height = FrameLayout.LayoutParams.WRAP_CONTENT;

        ViewGroup.LayoutParams originParams = contentView.getLayoutParams();
        if (originParams != null) {
            width = originParams.width;
            height = originParams.height;
        }
        params = new FrameLayout.LayoutParams(width, height);
        contentView.setClickable(true);
        backgroundView.addView(contentView, params);
        return this;
    }

    /**
     * Puts the content's left edge just past the anchor's right edge, and its top level with the
     * anchor less the status bar height. For example, an anchor at window x 100 with width 50 and
     * xOff 10 gives leftMargin 160. An anchor at window y 300 with a 60 pixel status bar and yOff
     * 0 gives topMargin 240.
     */
    public void showAtRight(View contentView, int xOff, int yOff) {
        if (params == null) {
            return;
        }
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        params.leftMargin = location[0] + contentView.getWidth() + xOff;
        params.topMargin = -DimensionUtils.getStatusHeight() + location[1] + yOff;
        show(contentView);
    }

    /**
     * Takes window coordinates; the status bar height is subtracted from y to get the top margin,
     * as in showAtRight.
     */
    public void showAtLocation(View contentView, int locationX, int locationY) {
        if (params == null) {
            return;
        }
        params.leftMargin = locationX;
        params.topMargin = -DimensionUtils.getStatusHeight() + locationY;
        show(contentView);
    }

    public static View addWhiteArrowLeft(View contentView, int arrowMarginTop) {
        return addWhiteArrow(contentView, true, arrowMarginTop);
    }

    /**
     * Gives the content a white background with 5 dp corners and places it in a horizontal row
     * beside an 8 by 15 dp white triangle. The triangle goes on the left when arrowLeftOrRight is
     * true and on the right otherwise. A negative arrowMarginTop is treated as 0. The content must
     * not already have a parent, since adding it to the row would then fail.
     */
    public static View addWhiteArrow(View contentView, boolean arrowLeftOrRight, int arrowMarginTop) {
        arrowMarginTop = arrowMarginTop < 0 ? 0 : arrowMarginTop;

        contentView.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams()
                .setBgColor(Color.WHITE)
                .setCorner(DimensionUtils.getPixelFromDp(5.0F))
                .setStrokeWidth(0)));
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(
                DimensionUtils.getPixelFromDp(8.0F),
                DimensionUtils.getPixelFromDp(15.0F));
        arrowLayoutParams.topMargin = arrowMarginTop;

        LinearLayout linearLayout = new LinearLayout(contentView.getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (arrowLeftOrRight) {
            linearLayout.addView(new Arrow(contentView.getContext(), Arrow.LEFT),
                    arrowLayoutParams);
            linearLayout.addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            linearLayout.addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(new Arrow(contentView.getContext(), Arrow.RIGHT),
                    arrowLayoutParams);
        }
        return linearLayout;
    }

    private static class Arrow extends View {

        static final int LEFT = 0;
        static final int TOP = 1;
        static final int RIGHT = 2;
        static final int BOTTOM = 3;

        /**
         * One of the four constants above; any other value draws like BOTTOM.
         */
        int direction;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /**
         * Triangle built from the canvas size on the first draw and cached; turnDirection clears
         * it.
         */
        Path path;

        public Arrow(Context context, int direction) {
            super(context);
            paint.setColor(Color.WHITE);
            this.direction = direction;
        }

        public void turnDirection(int direction) {
            this.direction = direction;
            path = null;
            invalidate();
        }

        /**
         * Each case draws a triangle whose tip sits in the middle of one edge and whose base lies
         * along the opposite edge. For an 8 by 15 LEFT arrow the points are (0, 7), (8, 15) and
         * (8, 0); the 7 comes from integer division of 15 by 2.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            if (path == null) {
                path = new Path();
                switch (direction) {
                    case LEFT: {
                        path.moveTo(0, canvas.getHeight() / 2);
                        path.lineTo(canvas.getWidth(), canvas.getHeight());
                        path.lineTo(canvas.getWidth(), 0);
                        break;
                    }
                    case TOP: {
                        path.moveTo(canvas.getWidth() / 2, 0);
                        path.lineTo(0, canvas.getHeight());
                        path.lineTo(canvas.getWidth(), canvas.getHeight());
                        break;
                    }
                    case RIGHT: {
                        path.moveTo(0, 0);
                        path.lineTo(canvas.getWidth(), canvas.getHeight() / 2);
                        path.lineTo(0, canvas.getHeight());
                        break;
                    }
                    case BOTTOM:
                    default: {
                        path.moveTo(canvas.getWidth() / 2, canvas.getHeight());
                        path.lineTo(0, 0);
                        path.lineTo(canvas.getWidth(), 0);
                    }
                }
            }
            canvas.drawPath(path, paint);
        }
    }

}
