/*
 * Builds a full-screen dimmed popup that shows a caller's view beside an anchor view, with a small
 * white triangle pointing at the anchor. The constructor stacks the arrow and the content
 * vertically in a layout that sits inside a translucent FrameLayout; a tap on that dim layer
 * dismisses the popup. The padding setters move the content block, and show subtracts that
 * padding, so they should be called before show. show measures the content, picks whether it goes
 * below or above the anchor, and then sets the arrow's place and direction.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.base.util.ViewUtils;

/**
 * 带箭头的一个popup。通常user在一个view的旁边显示一些内容。
 */
public class CommonPopup {

    private PopupWindow popupWindow;
    private FrameLayout rootView;
    private Arrow arrow;
    private LinearLayout contentView;
    private LinearLayout.LayoutParams arrowParams;

    /**
     * @param context 上下文
     * @param view    显示内容的view
     */
    public CommonPopup(Context context, View view) {
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        // The arrow is 15dp wide and 8dp high; show reuses these params to set its left margin.
        arrowParams = new LinearLayout.LayoutParams(DimensionUtils.getPixelFromDp(15), DimensionUtils.getPixelFromDp(8));
        contentView.addView(arrow = new Arrow(context), arrowParams);

        // The content view gets a white background with 5dp corners and no stroke, matching the
        // white arrow.
        view.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(Color.WHITE).setCorner(DimensionUtils.getPixelFromDp(5)).setStrokeWidth(0)));
        contentView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rootView = new FrameLayout(context);
        // Translucent black that dims everything outside the content.
        rootView.setBackgroundColor(0x55000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        rootView.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow = new PopupWindow(rootView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events such as back, and outside touches are
        // enabled as well.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public CommonPopup setPaddingTop(int top) {
        rootView.setPadding(rootView.getPaddingLeft(), top, rootView.getPaddingRight(), rootView.getPaddingBottom());
        return this;
    }

    public CommonPopup setPaddingLeft(int left) {
        rootView.setPadding(left, rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
        return this;
    }

    public CommonPopup setPaddingRight(int right) {
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), right, rootView.getPaddingBottom());
        return this;
    }

    /**
     * 在一个view的附近显示整个view
     *
     * @param view
     */
    public void show(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        // Centres the arrow under or over the anchor. With the anchor at x=100 and 60 wide, a 15px
        // arrow and no left padding, the margin is 100 + 30 - 7 - 0 = 123.
        arrowParams.leftMargin = location[0] + view.getWidth() / 2 - arrowParams.width / 2 - rootView.getPaddingLeft();

        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        ViewUtils.measureView(contentView);
        //当箭头在下面的时候，要注意弹出窗是否会超出屏幕范围。
        if (contentView.getMeasuredHeight() + location[1] + view.getHeight() > DimensionUtils.getScreenHeight()) {
            arrow.reverse(true);
            // Removing the arrow and adding it back without an index puts it after the content, so
            // it points down at the anchor.
            contentView.removeView(arrow);
            contentView.addView(arrow, arrowParams);
            // The top margin lifts the content by its full height above the anchor, minus the
            // status bar height and the root's top padding.
            contentParams.topMargin = location[1] - contentView.getMeasuredHeight() - DimensionUtils.getStatusHeight() - rootView.getPaddingTop();
        } else {
            arrow.reverse(false);
            contentView.removeView(arrow);
            // Index 0 puts the arrow back above the content, pointing up at the anchor beneath.
            contentView.addView(arrow, 0, arrowParams);
            contentParams.topMargin = location[1] - DimensionUtils.getStatusHeight() + view.getHeight() - rootView.getPaddingTop();
        }
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.START, 0, 0);
    }


    private class Arrow extends View {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path;
        boolean reverse;

        public Arrow(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        public void reverse(boolean reverse) {
            // Dropping the cached path forces onDraw to rebuild the triangle for the new
            // direction; a call with the same value does nothing.
            if (this.reverse != reverse) {
                this.reverse = reverse;
                path = null;
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is built lazily from the canvas size. When reversed, the apex sits at the
            // bottom centre; otherwise it sits at the top centre.
            if (path == null) {
                path = new Path();
                if (reverse) {
                    path.moveTo(canvas.getWidth() / 2, canvas.getHeight());
                    path.lineTo(0, 0);
                    path.lineTo(canvas.getWidth(), 0);
                } else {
                    path.moveTo(canvas.getWidth() / 2, 0);
                    path.lineTo(0, canvas.getHeight());
                    path.lineTo(canvas.getWidth(), canvas.getHeight());
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
