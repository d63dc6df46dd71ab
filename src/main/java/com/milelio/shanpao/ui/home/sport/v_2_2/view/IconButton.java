/*
 * Shows an icon and a text label side by side, centred in a horizontal LinearLayout; both
 * constructors add the two children in that order with placeholder content, and the setters adjust
 * each child directly.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class IconButton extends LinearLayout {
    ImageView iconIv;
    TextView textTv;

    public IconButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        addView(iconIv = new ImageView(getContext()));
        addView(textTv = new TextView(getContext()));
        iconIv.setImageResource(R.drawable.ic_launcher);
        textTv.setText("TEXT");
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);

        addView(iconIv = new ImageView(getContext()));
        addView(textTv = new TextView(getContext()));
        iconIv.setImageResource(R.drawable.ic_launcher);
        textTv.setText("TEXT");
    }

    /**
     * A resource id of 0 hides the icon with GONE so it takes no space; any other id shows it
     * again.
     */
    public void setIcon(int resId) {
        if (resId == 0) {
            iconIv.setVisibility(View.GONE);
        } else {
            iconIv.setVisibility(View.VISIBLE);
            iconIv.setImageResource(resId);
        }
    }

    public void setIconSize(int w, int h) {
        // Changes the width and height on the icon's existing layout params object in place.
        ViewGroup.LayoutParams lp = iconIv.getLayoutParams();
        lp.width = w;
        lp.height = h;
    }

    public void setIconSpace(int pix) {
        // The cast holds because LinearLayout gives its children LinearLayout.LayoutParams, which
        // extend MarginLayoutParams; the right margin is the gap before the text.
        MarginLayoutParams lp = (MarginLayoutParams) iconIv.getLayoutParams();
        lp.rightMargin = pix;
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    public void setTextSize(int sizeInSp) {
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp);
    }

    public void setTextColor(int color) {
        textTv.setTextColor(color);
    }
}
