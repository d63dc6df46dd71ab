/*
 * Shows a centred three-line message when no routes are found, pointing the user to the "+" button
 * below to create one. Its height is fixed at half the screen height whatever the parent asks, so
 * it fills a predictable area.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.home;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

public class RouteHomeEmptyView extends LinearLayout {

    public RouteHomeEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.skin_content_background);
        setPadding(0, 0, 0, DimensionUtils.getPixelFromDp(20));

        addView(createTextView("啊哦，暂时未发现路线哦......", 17, getResources().getColor(R.color.skin_text_primary), 0));
        addView(createTextView("就等你来啦", 16, getResources().getColor(R.color.skin_text_third), 20));
        addView(createTextView("戳下方↓\"+\"立即创建吧", 16, getResources().getColor(R.color.skin_text_third), 10));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is overridden; the width still follows the parent's spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(DimensionUtils.getScreenHeight() / 2, MeasureSpec.EXACTLY));
    }

    /**
     * Builds one centred line of text. The size is in sp, and paddingTop is in dp and converted to
     * pixels here.
     */
    View createTextView(String text, int size, int color, int paddingTop) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setPadding(0, DimensionUtils.getPixelFromDp(paddingTop), 0, 0);
        return textView;
    }
}
