/*
 * A vertical, centred placeholder with an image above a line of small text, padded by 30dp at top
 * and bottom, for lists that have no data. The setters and show return this, so calls chain as in
 * setImage(res).setText(text).show(). hide uses GONE, so the placeholder then takes no space in
 * its parent.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

/**
 * 在无数据的时候显示的view
 */
public class EmptyViewDefault extends LinearLayout {
    ImageView iv;
    TextView tv;
    public EmptyViewDefault(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, DimensionUtils.getPixelFromDp(30), 0, DimensionUtils.getPixelFromDp(30));

        addView(iv = new ImageView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(tv = new TextView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setGravity(Gravity.CENTER);
        // Side padding of 40dp keeps long messages wrapped well inside the width, and 10dp of top
        // padding separates the text from the image.
        tv.setPadding(DimensionUtils.getPixelFromDp(40), DimensionUtils.getPixelFromDp(10), DimensionUtils.getPixelFromDp(40),0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(getResources().getColor(R.color.skin_text_third));
    }

    public EmptyViewDefault show(){
        setVisibility(View.VISIBLE);
        return this;
    }

    public void hide(){
        setVisibility(View.GONE);
    }

    public EmptyViewDefault setImage(int imageRes){
        iv.setImageResource(imageRes);
        return this;
    }

    public EmptyViewDefault setText(String text) {
        tv.setText(text);
        return this;
    }
}
