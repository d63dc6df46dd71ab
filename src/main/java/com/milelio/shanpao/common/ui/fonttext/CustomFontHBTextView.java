package com.milelio.shanpao.common.ui.fonttext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the bundled Helvetica Neue face, used for the red packet amounts.
 */
public class CustomFontHBTextView extends TextView {

    public CustomFontHBTextView(Context context) {
        super(context);
        init();
    }

    public CustomFontHBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomFontHBTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }
        setTypeface(FontManager.getInstance().getTypeFace(FontManager.HELVETICA_NEUE));
    }
}
