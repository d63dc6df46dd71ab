/*
 * Shows a full-screen guide overlay that leaves a see-through window over one screen area and
 * places a tip view above or below it. The private constructor sizes the dialog window to the
 * display. Builder collects the window's padding and size and the tip arrow's height. Its show
 * method creates the dialog, inflates the mask layout and displays it, then positions the window
 * and the tip. A tap on the overlay dismisses it.
 */
package com.milelio.shanpao.ui.person.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.motion.outdoorrunandride.component.WindowTipFrameLayout;

/**
 * 引导页遮罩层
 */
public class MaskLayerDialog extends Dialog {
    private MaskLayerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Display width and height in pixels, so the dialog window covers the full screen.
        params.width = d.getWidth();
        params.height = d.getHeight();
        getWindow().setAttributes(params);
    }

    /**
     * Each setter returns the builder for chaining, and any value left unset stays 0.
     */
    public static class Builder {
        private int topPadding;
        private int leftPadding;
        private int rightPadding;
        private int width;
        private int height;
        private String tips;
        private int bitmapHeight;


        /**
         * 镂空区域的上边距
         */
        public Builder topPadding(int padding) {
            topPadding = padding;
            return this;
        }

        /**
         * 镂空区域的左边GAP
         */
        public Builder leftPadding(int padding) {
            leftPadding = padding;
            return this;
        }

        /**
         * 镂空区域的右边GAP
         */
        public Builder rightPadding(int padding) {
            rightPadding = padding;
            return this;
        }

        /**
         * 镂空区域的高度
         */
        public Builder height(int h) {
            height = h;
            return this;
        }

        /**
         * 镂空区域的宽度
         */
        public Builder width(int w) {
            width = w;
            return this;
        }

        /**
         * tips 的显示文案
         */
        public Builder tips(String t) {
            tips = t;
            return this;
        }

        /**
         * 下箭头图片的高度
         */
        public Builder tipsBitmapHeight(int height) {
            bitmapHeight = height;
            return this;
        }

        /**
         * resID sets the tip background only when it is positive; orientation 1 places the tip
         * above the window, and any other value places it below.
         */
        public MaskLayerDialog show(Context context, int resID, final int orientation) {
            final MaskLayerDialog dialog = new MaskLayerDialog(context, R.style.Dialog_Fullscreen_Tip);
            ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_my2_masklayer_layout, null);
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            dialog.setCancelable(true);

            dialog.show();
            WindowTipFrameLayout mWindowTip = root.findViewById(R.id.window_tip);

            // Passes the left and right gaps, the top edge and the height to the mask view; the
            // width is set separately.
            mWindowTip.showWindowAt(leftPadding, rightPadding, topPadding, height);
            mWindowTip.setWidth(width);

            View viewTipsShow = root.findViewById(R.id.fl_tip);
            if (resID > 0) {
                viewTipsShow.setBackgroundResource(resID);
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewTipsShow.getLayoutParams();
            if (orientation == 1) {
                // Above the window: topPadding 300 and arrow height 40 give topMargin 260.
                params.topMargin = topPadding - bitmapHeight;
            } else {
                // Below the window with a 10-pixel gap: topPadding 300 and height 120 give
                // topMargin 430.
                params.topMargin = topPadding + 10 + height;
            }
            viewTipsShow.setLayoutParams(params);
            // Lays out the overlay again so the new window bounds and tip margin take effect on
            // the already shown dialog.
            mWindowTip.requestLayout();
            // The dialog variable is final so the click lambda can dismiss it.
            mWindowTip.setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
