package com.milelio.shanpao.ui.person.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer that shrinks the pages beside the current one, so the centre page stands out.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            scale = 1 - (1 - MIN_SCALE) * Math.abs(position);
        }
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
