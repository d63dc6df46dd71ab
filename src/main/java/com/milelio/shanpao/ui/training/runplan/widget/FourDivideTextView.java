/*
 * Inflates a layout holding four TextViews and styles them with color, size and bold taken from
 * XML attributes, with a separate color for the fourth view. init reads the attributes, styles the
 * views and then fills in the text. setText swaps in only the strings passed non-null and
 * refreshes all four views. createDefaultRunAsss builds one in code, recolors the fourth text and
 * opens the run result screen for an id on click.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;

public class FourDivideTextView extends RelativeLayout {
    /**
     * Color for the first three texts; defaults to skin_text_third when the attribute is absent.
     */
    @ColorInt
    protected int textColor;
    /**
     * Color for the fourth text; falls back to textColor when not set.
     */
    @ColorInt
    protected int lastTextColor;
    /**
     * Size in pixels, applied with COMPLEX_UNIT_PX; the default is 14sp converted to pixels.
     */
    protected float textSize;
    protected boolean isBold;
    protected String text1;
    protected String text2;
    protected String text3;
    protected String text4;
    protected TextView childTv1;
    protected TextView childTv2;
    protected TextView childTv3;
    protected TextView childTv4;
    private static long mMotionId;
    public FourDivideTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FourDivideTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FourDivideTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Order matters: views must be found before they are styled, and attributes must be read first
     * because initTextView uses isBold and textSize.
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_four_divide_width, this);
        childTv1 = (TextView) findViewById(R.id.tv_1);
        childTv2 = (TextView) findViewById(R.id.tv_2);
        childTv3 = (TextView) findViewById(R.id.tv_3);
        childTv4 = (TextView) findViewById(R.id.tv_4);
        // The single-argument constructor passes null attrs, so the defaults given to each getter
        // below apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FourDivideTextView);
        try {
            // 按R.styleable.FourDivideTextView中的下标读取属性
            textColor = typedArray.getColor(4, DisplayUtils.getColor(R.color.skin_text_third));
            lastTextColor = typedArray.getColor(7, textColor);
            textSize = typedArray.getDimension(5, DisplayUtils.sp2px(14));
            isBold = typedArray.getBoolean(6, false);
            text1 = typedArray.getString(0);
            text2 = typedArray.getString(1);
            text3 = typedArray.getString(2);
            text4 = typedArray.getString(3);
        } finally {
            typedArray.recycle();
        }

        initTextView(childTv1, textColor);
        initTextView(childTv2, textColor);
        initTextView(childTv3, textColor);
        initTextView(childTv4, lastTextColor);
        fillText();
    }

    /**
     * Bold is only ever turned on, never cleared, so restyling a view keeps a bold typeface set
     * earlier; a null view is skipped.
     */
    private void initTextView(TextView textView, @ColorInt int textColor) {
        if (textView == null) {
            return;
        }
        if (isBold) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
    }

    private void fillText() {
        childTv1.setText(text1);
        childTv2.setText(text2);
        childTv3.setText(text3);
        childTv4.setText(text4);
    }

    /**
     * A null argument keeps that column's previous text. For example, setText("a", null, "c", "d")
     * leaves the second column unchanged, so an empty string is how to blank a column.
     */
    public void setText(String str1, String str2, String str3, String str4) {
        if (str1 != null) {
            text1 = str1;
        }
        if (str2 != null) {
            text2 = str2;
        }
        if (str3 != null) {
            text3 = str3;
        }
        if (str4 != null) {
            text4 = str4;
        }
        fillText();
    }

    /**
     * Built without attributes, so the color and size defaults apply. Only the fourth color is
     * changed to primary4, and that view is styled again so the new color takes effect. The click
     * listener captures id and passes it on when tapped.
     */
    public static FourDivideTextView createDefaultRunAsss(
            Context context, String str1, String str2, String str3, String str4, long id) {
        FourDivideTextView fourDivideTextView = new FourDivideTextView(context);
        fourDivideTextView.lastTextColor = DisplayUtils.getColor(R.color.primary4);
        fourDivideTextView.initTextView(fourDivideTextView.childTv4, fourDivideTextView.lastTextColor);
        fourDivideTextView.setText(str1, str2, str3, str4);
        fourDivideTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GoTo.toRunResultActivity(v.getContext(), id);
            }
        });
        return fourDivideTextView;

    }
}
