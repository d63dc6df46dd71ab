package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring progress (0 to 100) of the home and running-task cards; it draws as RoundProgressBar.
 */
public class RoundProgressBarShape extends RoundProgressBar {

    public RoundProgressBarShape(Context context) {
        super(context);
    }

    public RoundProgressBarShape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
