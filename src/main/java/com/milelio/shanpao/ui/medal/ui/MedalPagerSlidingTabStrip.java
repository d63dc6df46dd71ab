/*
 * A tab strip that draws small red dots over chosen tabs by setting a background drawable on its
 * first child. Each element of the array given to setRedPoints describes one tab, in order. A last
 * decimal digit of 1 turns on that tab's dot, and the value divided by 10 sets how far right of
 * the tab's centre the dot sits. The drawable reads the reds field each time it draws, so a later
 * call replaces the dots.
 */
package com.milelio.shanpao.ui.medal.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

public class MedalPagerSlidingTabStrip extends PagerSlidingTabStrip {

    private int[] reds;
    /**
     * Pixel width of one character, used to turn a character count into a dot offset.
     */
    private float mOneWordLength = DimensionUtils.getPixelFromDp(15.0f);
    private View container;

    public MedalPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public MedalPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MedalPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRedPoints(int[] sort) {
        this.reds = sort;
        container = getChildAt(0);
        container.setBackgroundDrawable(new ColorDrawable() {
            @Override
            public void draw(Canvas canvas) {
                if (reds == null || reds.length == 0) {
                    return;
                }
                float radius = 4;//px
                // The dot is 10 px above the vertical middle and has a fixed 4 px radius.
                float cy = canvas.getHeight() / 2 - 10;
                // w is half of one tab's share of the width, so tab i is centred at (2i+1)*w. For
                // example, a width of 600 with 3 tabs gives w=100 and centres at 100, 300 and 500.
                float w = canvas.getWidth() / (reds.length * 2);
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(0xFFFF0000);
                p.setStyle(Paint.Style.FILL);
                for (int i = 0; i < reds.length; i++) {
                    if (reds[i] % 10 == 1) {
                        // Example: a value of 41 shows a dot, since 41 % 10 == 1. Its offset is
                        // 41/10/2 = 2.05 character widths, about 30.75 dp right of the tab's
                        // centre.
                        float distence = reds[i] / 10f / 2f * mOneWordLength;
                        canvas.drawCircle((i * 2 + 1) * w + distence, cy, radius, p);
                    }
                }
            }
        });
    }
}
