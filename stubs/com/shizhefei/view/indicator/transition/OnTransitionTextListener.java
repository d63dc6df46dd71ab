// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), the part this app uses: gives each tab's text
// a colour and size between the unselected and selected ones, by how selected the tab is.
package com.shizhefei.view.indicator.transition;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;
    private boolean hasColor;
    private boolean hasSize;

    public final OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        hasColor = true;
        return this;
    }

    /** Text sizes in sp. */
    public final OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        hasSize = true;
        return this;
    }

    /** The tab's text view: the tab itself, or its first text view. */
    public TextView getTextView(View tabItemView, int position) {
        if (tabItemView instanceof TextView) {
            return (TextView) tabItemView;
        }
        if (tabItemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) tabItemView;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = getTextView(group.getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null) {
            return;
        }
        if (hasColor) {
            textView.setTextColor(blend(unSelectColor, selectColor, selectPercent));
        }
        if (hasSize) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static int blend(int from, int to, float percent) {
        int a = (int) (((from >>> 24) & 0xff) + ((((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * percent));
        int r = (int) (((from >> 16) & 0xff) + ((((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * percent));
        int g = (int) (((from >> 8) & 0xff) + ((((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * percent));
        int b = (int) ((from & 0xff) + (((to & 0xff) - (from & 0xff)) * percent));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
