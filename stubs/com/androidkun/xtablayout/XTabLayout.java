// Stand-in for XTabLayout (com.androidkun.xtablayout), a fork of the design library's TabLayout: it
// hands everything on to android.support.design.widget.TabLayout, whose Tab and OnTabSelectedListener
// the code reaches as XTabLayout.Tab and XTabLayout.OnTabSelectedListener.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
