/*
 * Shows a full-screen, cancelable tip dialog whose content is a layout inflated by the Builder.
 * The Builder calls need a fixed order: setLayout inflates root, setImage finds fl_tip inside it,
 * and showText, topPadding and resetMargin work on those views, so each relies on the earlier
 * step. show() builds and shows the dialog, then passes the stored padding and height to the
 * layout's WindowTipFrameLayout and makes a tap on it dismiss the dialog.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class RichTypeTipsDialog extends Dialog {
    /**
     * Private, so dialogs are only made through Builder.show(). After the theme is applied, the
     * window is sized to the default display's full width and height in pixels.
     */
    private RichTypeTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);
    }

    public static class Builder {
        /**
         * Null until setLayout runs; every other setter and show() look up their views in it.
         */
        ViewGroup root;
        View tipsView;
        TextView tvTips;
        private Context context;
        private int targetHeight;
        private int targetTop;
        private int topPadding;
        private int leftRightPadding;
        private String tips;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores y and height for show() and at once sets the tip's top margin to y + 10 + height,
         * centred horizontally; for y = 200 and height = 60 the margin is 270. Needs setImage
         * first, and the cast requires fl_tip to sit directly in a FrameLayout.
         */
        public Builder topPadding(int y, int height) {
            topPadding = y;
            this.height = height;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
            layoutParams.topMargin = topPadding + 10 + height;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            tipsView.setLayoutParams(layoutParams);
            return this;
        }

        /**
         * Replaces the top and left margins set by topPadding; any gravity set earlier stays.
         */
        public Builder resetMargin(int left, int top, int right, int bottom) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
            layoutParams.topMargin = top;
            layoutParams.leftMargin = left;
            tipsView.setLayoutParams(layoutParams);
            return this;
        }

        public Builder leftRightPadding(int padding) {
            leftRightPadding = padding;
            return this;
        }

        public Builder showText(String text) {
            tvTips = root.findViewById(R.id.tv_tip);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(text);
            return this;
        }

        public Builder setImage(int bgResourceId) {
            tipsView = root.findViewById(R.id.fl_tip);
            tipsView.setBackgroundResource(bgResourceId);
            return this;
        }

        public Builder setLayout(int layoutResId) {
            root = (ViewGroup) LayoutInflater.from(context).inflate(layoutResId, null);
            return this;
        }

        public RichTypeTipsDialog show() {
            final RichTypeTipsDialog dialog = new RichTypeTipsDialog(context, R.style.Dialog_Fullscreen_Tip);
            dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCancelable(true);
            dialog.show();
            // The inflated layout must hold a WindowTipFrameLayout with id window_tip. It gets the
            // stored values only after dialog.show(), and requestLayout schedules a new layout
            // pass with them.
            WindowTipFrameLayout windowTipFrameLayout = (WindowTipFrameLayout) root.findViewById(R.id.window_tip);
            windowTipFrameLayout.showWindowAt(leftRightPadding, topPadding, height);
            windowTipFrameLayout.requestLayout();
            windowTipFrameLayout.setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
