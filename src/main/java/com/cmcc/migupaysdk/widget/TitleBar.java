/*
 * Builds a title bar entirely in code. The bar is a vertical LinearLayout holding a 48dp-high
 * RelativeLayout row and, below it, a full-width 0.5dp line. The row has a back image at the left,
 * a centered title, and a right-hand text that starts hidden. The title comes from a styleable
 * attribute. Every styleable, drawable and color id is resolved by name at runtime through
 * ResourceLookup, and DrawableUtils2 converts dp values to pixels.
 */
package com.cmcc.migupaysdk.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pay.ui.DrawableUtils2;
import app.pay.ui.ResourceLookup;

public class TitleBar extends LinearLayout {

    private RelativeLayout container;
    private ImageView backButton;
    private TextView titleText;
    private TextView rightText;
    private View underline;
    /**
     * Scratch layout params. The constructor assigns a fresh object for each child of the row, so
     * no two children share alignment rules.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * The constructor overwrites this default with the attribute value, which can be null when the
     * attribute is not set.
     */
    private String title = "";
    private Context context;

    public TitleBar(Context cxt, AttributeSet attributeSet) {
        super(cxt, attributeSet);
        // 读取自定义属性
        TypedArray typedArray = cxt.obtainStyledAttributes(attributeSet,
                ResourceLookup.resolveStyleable(cxt, "UnionPayTitleBar"));
        // 从资源文件中获取title属性
        title = typedArray.getString(ResourceLookup.resolveStyleableId(cxt,
                "UnionPayTitleBar_up_title_text"));
        // The title is read before recycling, because the TypedArray must not be used after
        // recycle().
        typedArray.recycle();
        context = cxt;
        // Vertical orientation stacks the row above the underline.
        setOrientation(VERTICAL);

        // 根布局
        container = new RelativeLayout(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT height given above is replaced by a fixed 48dp, which matches the back
        // button's height.
        params.height = DrawableUtils2.dpToPx(context, 48);
        container.setLayoutParams(params);
        addView(container);
        // 返回按钮
        backButton = new ImageView(context);
        // A new params object is needed here. Reusing the container's object would add the rules
        // below to the container as well.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The back image is a 48dp square, the same height as the row, so CENTER_VERTICAL leaves
        // no gap above or below it.
        params.width = DrawableUtils2.dpToPx(context, 48);
        params.height = DrawableUtils2.dpToPx(context, 48);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(params);
        backButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backButton.setImageDrawable(DrawableUtils2
                .createStateDrawable(context, ResourceLookup
                                .getDrawableId(context,
                                        "union_pay_back_default"),
                        ResourceLookup.getDrawableId(context,
                                "union_pay_back_pressed")));
        container.addView(backButton);
        // 标题
        titleText = new TextView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title against the whole row rather than the space beside
        // the back button, so it stays centered on the bar whatever the button's width.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(params);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        titleText.setTextColor(getResources().getColor(ResourceLookup.getColorId(context,
                "union_pay_color_titlebar_title")));
        // isEmpty covers both null and the empty string, so the TextView is left without text when
        // no attribute was given.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        container.addView(titleText);
        // 右侧标题
        rightText = new TextView(context);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightText.setLayoutParams(rightParams);
        rightText.setPadding(0, 0, DrawableUtils2.dpToPx(context, 16), 0);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        int color = ResourceLookup.getColor2(context, ResourceLookup.getColorId(context, "union_pay_color_titlebar_title"));
        int pressedColor = ResourceLookup.getColor2(context, ResourceLookup.getColorId(context, "union_pay_color_titlebar_pressed"));
        // ColorStateList picks the first state set that matches, in array order. A released view
        // matches the first entry and gets color. A pressed view fails the first, matches the
        // second and gets pressedColor. The empty last set matches any state and serves as the
        // fallback.
        int[] colors = new int[]{color, pressedColor, color};
        int[][] states = new int[3][];
        states[0] = new int[]{-android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};
        ColorStateList colorState = new ColorStateList(states, colors);
        rightText.setTextColor(colorState);
        // GONE means it takes no space in the row. Nothing in this class makes it visible.
        rightText.setVisibility(GONE);
        container.addView(rightText);
        // 底部横线
        underline = new View(context);
        // These are LinearLayout params because the line is added directly to this bar, below the
        // row. The height is 0.5 dp, passed as a float.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DrawableUtils2.dpToPx(context, 0.5f));
        underline.setLayoutParams(layoutParams);
        underline.setBackgroundColor(getResources().getColor(ResourceLookup.getColorId(context,
                "union_pay_color_titlebar_underline")));
        addView(underline);
    }
}
