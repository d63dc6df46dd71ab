package com.milelio.shanpao.common.ui.fonttext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bundled Bebas Neue Bold face, used for the sport figures (distance, pace, time).
 */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        setTypeface(FontManager.getInstance().getTypeFace(FontManager.BEBAS_NEUE_BOLD));
    }
}
