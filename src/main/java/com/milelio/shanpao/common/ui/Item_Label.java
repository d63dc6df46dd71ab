/*
 * Compound row that inflates group_intro_label and exposes its intro text, its "more" text and its
 * divider line. When the row is built from XML it reads three CommonTitle attributes: a centre
 * title and a colour for the intro text, and a right title that also makes the "more" text
 * visible. Both branches of init inflate and bind the same views; they differ only in the
 * attribute handling.
 */
package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;

public class Item_Label extends RelativeLayout {

    private TextView tv_tip_intro;
    private TextView tv_tip_more;
    private TextView tv_tip_other;
    private View line;

    public Item_Label(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context, attr);
    }

    public Item_Label(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    public Item_Label(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray;
            View.inflate(context, R.layout.group_intro_label, this);
            tv_tip_intro = (TextView) findViewById(R.id.tv_tip_intro);
            tv_tip_more = (TextView) findViewById(R.id.tv_tip_more);
            line = findViewById(R.id.line);
            // Reuses the CommonTitle styleable. Attributes other than the three handled below are
            // ignored.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle);
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                switch (index) {
                    case R.styleable.CommonTitle_ct_title_center:
                        String titleCenter;
                        titleCenter = typedArray.getString(index);
                        // An empty or missing title keeps the text from the layout.
                        if (!TextUtils.isEmpty(titleCenter)) {
                            tv_tip_intro.setText(titleCenter);
                        }
                        break;
                    case R.styleable.CommonTitle_ct_title_center_color:
                        tv_tip_intro.setTextColor(typedArray.getColorStateList(index));
                        break;
                    case R.styleable.CommonTitle_ct_title_right:
                        String titleRight;
                        titleRight = typedArray.getString(index);
                        if (!TextUtils.isEmpty(titleRight)) {
                            // The "more" text becomes visible only when a non-empty right title is
                            // given; otherwise it keeps the layout's visibility.
                            tv_tip_more.setVisibility(VISIBLE);
                            tv_tip_more.setText(titleRight);
                        }
                        break;

                }
            }
            // Hands the TypedArray back to the framework after the loop; it must not be read
            // afterwards.
            typedArray.recycle();
        }else{
            View.inflate(context, R.layout.group_intro_label, this);
            tv_tip_intro = (TextView) findViewById(R.id.tv_tip_intro);
            tv_tip_more = (TextView) findViewById(R.id.tv_tip_more);
            line = findViewById(R.id.line);
        }
    }

    /**
     * The listener goes on the right "more" text only, not on the whole row.
     */
    public void setOnClickListenerRight(android.view.View.OnClickListener lis) {
        tv_tip_more.setOnClickListener(lis);
    }

    public TextView getRightView() {
        return tv_tip_more;
    }

    public TextView getLeftView() {
        return tv_tip_intro;
    }

    public TextView getOtherView() {
        return tv_tip_other;
    }

    public View getLineView() {
        return line;
    }

    /**
     * Does nothing while tv_tip_other is null.
     */
    public void setOtherText(int resid) {
        if (tv_tip_other != null) {
            tv_tip_other.setText(resid);
        }
    }

    public void setLeftText(int resid) {
        tv_tip_intro.setText(resid);
    }

    public void setRightText(String str) {
        tv_tip_more.setText(str);
    }

    public void setRightText(int resid) {
        tv_tip_more.setText(resid);
    }
}
