package com.milelio.shanpao.common.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring progress of the shanpao item lists (progress 0 to 100, its ring colour set per item
 * state); draws as RoundProgressBar.
 */
public class MyRoundProgressBar extends RoundProgressBar {

    public MyRoundProgressBar(Context context) {
        super(context);
    }

    public MyRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
