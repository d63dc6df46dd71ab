/*
 * Custom LinearLayout that shows the headset guidance screen; every constructor, whether the view
 * is built from XML or from code, inflates layout_headset_guidance straight into this view.
 */
package com.milelio.shanpao.ui.equip.miguheadset.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.milelio.shanpao.R;

public class MiguHPGuidanceFrame extends LinearLayout {

    public MiguHPGuidanceFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MiguHPGuidanceFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MiguHPGuidanceFrame(Context context) {
        super(context);
        init(context);
    }

    /**
     * Passing this as the root attaches the inflated views here, so no separate addView call is
     * needed.
     */
    private void init(Context context) {
        inflate(context, R.layout.layout_headset_guidance, this);
    }
}
