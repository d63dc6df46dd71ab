/*
 * Builds a settings-style list row in code: a thin inset divider on top, then a horizontal row
 * with a left label, a right-aligned value and a trailing arrow icon. Callers fill it through the
 * setters, and setRightText also recolors the label so that rows with a value stand apart from
 * empty ones.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

public class ListItemView extends LinearLayout{
    private TextView leftTv, rightTv;
    private ImageView rightIv;
    private View line;

    public ListItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.skin_content_foreground);
        line = new View(context);
        // The divider is 0.5 dp tall, indented 12 dp from the left, and sits above the row;
        // showLine hides it.
        addView(line, -1, DimensionUtils.getPixelFromDp(0.5f));
        ((LinearLayout.LayoutParams)line.getLayoutParams()).leftMargin = DimensionUtils.getPixelFromDp(12);
        line.setBackgroundResource(R.color.skin_content_divider);
        addView(createView(context),-1,-2);
    }

    private View createView(Context context){
        int padding = DimensionUtils.getPixelFromDp(12);

        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setPadding(padding, padding, padding, padding);
        innerLayout.setOrientation(HORIZONTAL);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);

        innerLayout.addView(leftTv = new TextView(context));
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        leftTv.setSingleLine(true);
        leftTv.setEllipsize(TextUtils.TruncateAt.END);

        // Width left over after the label and arrow is split 1:9 between this spacer and rightTv;
        // with 300 px left, the spacer takes 30 and rightTv takes 270.
        innerLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 0,1));

        innerLayout.addView(rightTv = new TextView(context), new LinearLayout.LayoutParams(0,-2, 9));
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        rightTv.setSingleLine(true);
        rightTv.setEllipsize(TextUtils.TruncateAt.END);
        rightTv.setGravity(Gravity.END);
        rightTv.setPadding(0,0, DimensionUtils.getPixelFromDp(10), 0);
        rightTv.setEllipsize(TextUtils.TruncateAt.END);

        // Shows an arrow by default; setRightIcon swaps the image and showRightIcon removes it
        // from the layout.
        innerLayout.addView(rightIv = new ImageView(context));
        rightIv.setImageResource(R.drawable.ban_right_arrow);
        return innerLayout;
    }

    public ListItemView setRightIcon(int iconId){
        rightIv.setImageResource(iconId);
        return this;
    }

    public void showRightIcon(boolean canShow){
        rightIv.setVisibility(canShow ? VISIBLE :GONE);
    }

    public void showLine(boolean canShow){
        line.setVisibility(canShow ? VISIBLE : GONE);
    }

    public void setLeftText(CharSequence text){
        leftTv.setText(text);
    }

    public void setLeftTextColor(int color){
        leftTv.setTextColor(color);
    }

    /**
     * An empty or null value switches the label to the secondary color and any other value to
     * primary, overriding a color set earlier through setLeftTextColor.
     */
    public void setRightText(CharSequence text){
        if (TextUtils.isEmpty(text)){
            leftTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        }else {
            leftTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        }
        rightTv.setText(text);
    }


}
