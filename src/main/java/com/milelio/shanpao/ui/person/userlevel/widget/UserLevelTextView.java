/*
 * Shows a user level as a horizontal row of three children built in code: a styled "Lv.N" label, a
 * small star icon and a second text view. The constructors first read one styled attribute into
 * mStyleType and then create the children. setLevel rewrites only the digits after the "Lv."
 * prefix in a SpannableStringBuilder that is created on first use and kept for later calls.
 */
package com.milelio.shanpao.ui.person.userlevel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

public class UserLevelTextView extends LinearLayout {

    private TextView mLevelTextView;

    private TextView mStarLevelTextView;

    /**
     * Padding of 10dp, converted to pixels once per instance and applied to all four sides in
     * onCreate.
     */
    private int layoutPadding = DimensionUtils.getPixelFromDp(10);

    private int mStyleType = 0;

    /**
     * Built lazily by initLevelSpanStyle and reused by each setLevel call, so the spans set on it
     * carry over between level changes.
     */
    private SpannableStringBuilder mSStringBuilder;

    public UserLevelTextView(Context context) {
        this(context, null);
    }


    public UserLevelTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UserLevelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before onCreate, so mStyleType is set before any child view exists.
        getAttrs(attrs);
        onCreate();
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UserLevelTextView);
        try {
            if (a.hasValue(0)) {
                mStyleType = a.getInt(1, mStyleType);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }

    private void onCreate() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
        mLevelTextView = new TextView(getContext());
        initViewPar(mLevelTextView, LayoutParams.WRAP_CONTENT);
        ImageView mStar = new ImageView(getContext());
        mStar.setBackgroundResource(R.drawable.group_active_small_star);
        initViewPar(mStar, LayoutParams.WRAP_CONTENT);
        mStarLevelTextView = new TextView(getContext());
        initViewPar(mStarLevelTextView, LayoutParams.WRAP_CONTENT);
        addView(mLevelTextView);
        addView(mStar);
        addView(mStarLevelTextView);
    }

    /**
     * Gives the child WRAP_CONTENT width and the passed height as LinearLayout parameters.
     */
    private void initViewPar(View view, int height) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        view.setLayoutParams(lp);
    }

    /**
     * 初始化文本样式
     */
    private void initLevelSpanStyle() {
        //内部将根据等级重新设置文本内容
        mSStringBuilder = new SpannableStringBuilder("Lv.0");
        // Characters 0 to 3 hold the "Lv." prefix in bold italic, and the level digits after them
        // are italic.
        mSStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 3, mSStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLevelTextView.setText(mSStringBuilder);
    }

    public void setLevel(int level, @Nullable int star_level) {
        // Returns early if the child views are missing; onCreate, run from the constructor, sets
        // both.
        if (mLevelTextView == null || mStarLevelTextView == null) {
            return;
        }
        if (mSStringBuilder == null) {
            initLevelSpanStyle();
        }
        // Replaces everything from index 3 on, so "Lv.0" with level 12 becomes "Lv.12" while the
        // prefix and its bold-italic span stay in place.
        mSStringBuilder.replace(3, mSStringBuilder.length(), String.valueOf(level));
        mLevelTextView.setText(mSStringBuilder);
    }
}
