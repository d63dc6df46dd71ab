package com.milelio.shanpao.ui.dynamic.pager2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of TestCC's page: a vertical column whose first child is the header that the lists (LList) push up
 * by translating this root.
 */
public class MR extends LinearLayout {

    public MR(Context context) {
        this(context, null);
    }

    public MR(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
