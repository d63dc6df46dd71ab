/*
 * Helpers for measuring a view before it has a parent and for setting text size in sp.
 */
package com.milelio.shanpao.ui.home.sport.common;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewUtils
{
    /**
     * After this call getMeasuredWidth and getMeasuredHeight hold the result; missing layout
     * params are treated as MATCH_PARENT width and WRAP_CONTENT height.
     */
    public static void measureView(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 means the parent sets no bound, so only a fixed positive width yields
        // an exact spec.
        int nWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);

        int nHeight = params.height;
        int nHeightSpec;
        if (nHeight > 0) {
            nHeightSpec = View.MeasureSpec.makeMeasureSpec(nHeight, View.MeasureSpec.EXACTLY);
        }
        else {
            // MATCH_PARENT, WRAP_CONTENT or 0 all end up here, letting the view take whatever
            // height its content needs.
            nHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        view.measure(nWidthSpec, nHeightSpec);

    }
    public static void setTextSize(TextView tv,int size){
        // The int size is read as scale-independent pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }
}
