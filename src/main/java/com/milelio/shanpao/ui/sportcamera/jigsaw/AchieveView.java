package com.milelio.shanpao.ui.sportcamera.jigsaw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder area of the share picture that shows the achievement card of a workout; the card view is
 * added into it when the workout has achievements.
 */
public class AchieveView extends FrameLayout {

    public AchieveView(Context context) {
        super(context);
    }

    public AchieveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AchieveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
