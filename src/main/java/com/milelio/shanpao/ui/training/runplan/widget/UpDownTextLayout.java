package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

/**
 * 功能描述: 上下2个文本组成的布局
 */
public class UpDownTextLayout extends LinearLayout {
    private TextView upTv;
    private TextView downTv;
    private String unit;

    /**
     * The only constructor takes attributes, so the layout comes from XML or from an explicit
     * AttributeSet.
     */
    public UpDownTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        //基础布局
        upTv = new TextView(context);
        addView(upTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the value and the caption.
        layoutParams.topMargin = DimensionUtils.getPixelFromDp(8);

        downTv = new TextView(context);
        addView(downTv, layoutParams);

        //style
        upTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        upTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        upTv.setSingleLine(true);

        downTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        downTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        downTv.setSingleLine(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UpDownTextLayout);
        try {
            // 索引1: 单位, 索引0: 下方文本
            unit = typedArray.getString(1);
            downTv.setText(typedArray.getString(0));
        } finally {
            // Recycled in finally, so the array is returned even if reading fails.
            typedArray.recycle();
        }
    }

    public UpDownTextLayout setUpValueText(String text) {
        upTv.setText(appendUnit(text));
        return this;
    }

    public UpDownTextLayout setDownSubjectText(String text) {
        downTv.setText(text);
        return this;
    }

    /**
     * A value of "12" with unit "km" yields "12km", with only "12" drawn 1.5 times larger, since
     * the span covers exactly the value characters. Without a unit attribute the value stands
     * alone.
     */
    public Spanned appendUnit(String value) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(value);
        stringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (unit != null) {
            stringBuilder.append(unit);
        }
        return stringBuilder;
    }

}
