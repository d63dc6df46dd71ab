/*
 * A FrameLayout that can show a small red dot in its top-right corner over its other children. The
 * dot view is made the first time it is shown; after that, showing and hiding only change its
 * visibility.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

public class RedPointLayout extends FrameLayout {

    private View redPoint;
    private int redPointSize = DimensionUtils.getPixelFromDp(6);

    public RedPointLayout(@NonNull Context context) {
        super(context);
    }

    public void showRedPoint(){
        // The dot is created lazily on first show, so a layout that never shows it gains no extra
        // child.
        if(redPoint == null){
            redPoint = new View(getContext());
            // A corner radius of half the side turns the square into a circle: 6 dp gives a 3 dp
            // radius.
            redPoint.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setBgColor(Color.RED).setCorner(redPointSize/2)));
            final LayoutParams flp = new LayoutParams(redPointSize, redPointSize);
            flp.gravity = Gravity.TOP | Gravity.RIGHT;
            addView(redPoint, flp);
        }
        redPoint.setVisibility(VISIBLE);
    }

    public void hideRedPoint(){
        // Before the first show there is no dot, so hiding does nothing.
        if(redPoint != null){
            redPoint.setVisibility(GONE);
        }
    }
}
