// Stand-in for the ViewPagerIndicator library (com.shizhefei.view.indicator), the part this app uses: a coloured bar as wide
// as the text of the selected tab, its width following the text while the pager scrolls.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class TextWidthColorBar extends ColorBar {

    private final ScrollIndicatorView indicatorView;
    private int position;
    private float positionOffset;

    public TextWidthColorBar(Context context, ScrollIndicatorView indicatorView, int color, int height) {
        super(context, color, height);
        this.indicatorView = indicatorView;
    }

    @Override
    public int getWidth(int tabWidth) {
        int current = position;
        if (positionOffset == 0f && indicatorView.getCurrentItem() >= 0) {
            current = indicatorView.getCurrentItem();
        }
        float width = textWidth(current);
        if (positionOffset > 0f) {
            width += (textWidth(current + 1) - width) * positionOffset;
        }
        return width > 0 ? (int) width : tabWidth;
    }

    private float textWidth(int item) {
        TextView textView = findTextView(indicatorView.getItemView(item));
        if (textView == null || textView.getText() == null) {
            return 0f;
        }
        return textView.getPaint().measureText(textView.getText().toString());
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
    }
}
