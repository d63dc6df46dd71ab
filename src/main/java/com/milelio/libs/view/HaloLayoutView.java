package com.milelio.libs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Halo LinearLayout
 * Draws two halo circles around the center of the first child view.
 */
public class HaloLayoutView extends LinearLayout {

    public HaloLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public HaloLayoutView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * The first child must exist, because getChildAt(0) returns null when there are no children.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = new Paint();
        // 得到 View（头像） 的坐标, 此处默认头像第一个子view
        int[] xy = new int[]{getChildAt(0).getLeft(), getChildAt(0).getTop()};

        // 得到 View（头像） 的宽、高
        int ww = getChildAt(0).getMeasuredWidth();
        int hh = getChildAt(0).getMeasuredHeight();

        // 外圈
        p.setColor(0xFFF36428);
        // Both circles share the child's center. The outer radius adds 35px to half the child's
        // width and the inner adds 15px. Example: a 100px child gives radii 85 and 65.
        canvas.drawCircle(xy[0] + ww / 2, xy[1] + hh / 2, ww / 2 + 35, p);

        // 内圈
        p.setColor(0xFFF78F3A);
        canvas.drawCircle(xy[0] + ww / 2, xy[1] + hh / 2, ww / 2 + 15, p);

        super.onDraw(canvas);
    }

}
