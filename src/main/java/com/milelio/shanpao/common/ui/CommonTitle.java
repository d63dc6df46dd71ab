package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

/**
 * The title bar of widget.CommonTitle with access to its parts, so screens can change and
 * listen to them.
 */
public class CommonTitle extends com.milelio.shanpao.widget.CommonTitle {

    public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitle(Context context) {
        super(context);
    }

    public ImageView getLeftRes() {
        return (ImageView) findViewById(R.id.left_res);
    }

    public TextView getLeftText() {
        return (TextView) findViewById(R.id.left_txt);
    }

    public TextView getCenterText() {
        return (TextView) findViewById(R.id.center_txt);
    }

    public void setCenterText(String text) {
        setTitle(text);
    }

    public void setCenterText(int resId) {
        setTitle(getContext().getString(resId));
    }

    public ImageView getRightRes() {
        return (ImageView) findViewById(R.id.right_res);
    }

    public TextView getRightTxt() {
        return (TextView) findViewById(R.id.right_txt);
    }

    /** Shows the right text with this string; the caller may attach its click. */
    public TextView setRightText(int resId) {
        TextView rightTxt = getRightTxt();
        rightTxt.setText(resId);
        rightTxt.setVisibility(VISIBLE);
        return rightTxt;
    }
}
