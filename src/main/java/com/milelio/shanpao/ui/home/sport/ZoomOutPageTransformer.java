/*
 * Fades and slides ViewPager pages as they move away from the centre, and hides any page more than
 * one page off.
 */
package com.milelio.shanpao.ui.home.sport;

import android.support.v4.view.ViewPager;
import android.view.View;

//Viewpager切换效果
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0);
        } else if (position <= 1) { // [-1,1]
            // Inside [-1,1], opacity falls linearly and the page shifts toward the centre by a
            // quarter of width times the fade. At position 0.5, alpha is 0.5 and the shift is
            // width/8 to the left.
            float alpha = 1 - Math.abs(position);
            float xPosition = pageWidth * (1 - alpha) / 2;
            if (position < 0) {
                view.setTranslationX(xPosition / 2);
            } else {
                view.setTranslationX(-xPosition / 2);
            }
            view.setAlpha(alpha);
        } else { // (1,+Infinity]
            view.setAlpha(0);
        }
    }
}
