/*
 * A TextView whose setTopIcon draws a resource image above the text.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class IconTextView extends AppCompatTextView {


    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes the resource to a bitmap and scales the drawable to exactly w by h pixels; the left,
     * right and bottom drawables are cleared.
     */
    public void setTopIcon(int resid, int w, int h){
        Drawable icon = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), resid));
        icon.setBounds(0,0,w,h);
        setCompoundDrawables(null, icon, null, null);
    }
}
