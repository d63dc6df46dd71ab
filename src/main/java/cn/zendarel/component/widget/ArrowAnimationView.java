/*
 * Draws a text view with two right-pointing chevrons at each side, over which a repeating white
 * gradient slides as a shimmer. Each onDraw moves the gradient one pixel and schedules the next
 * frame 50 ms later, so the animation keeps running while the view is drawn.
 */
package cn.zendarel.component.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.milelio.libs.utils.base.DisplayUtils;

/**
 * 滚动箭头的字体
 */
public class ArrowAnimationView extends AppCompatTextView {

    int arrowW = 30; //箭头的宽度
    /**
     * Gradient offset in pixels. It starts at -arrowW, and after its first reset onDraw keeps it
     * between -2*arrowW and 0.
     */
    int index=-arrowW;
    boolean arrowFromHeight; //箭头宽度按高度计算

    public ArrowAnimationView(Context context) {
        super(context);
        init();
    }
    public ArrowAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArrowAnimationView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
        // Only this constructor lets onSizeChanged derive the arrow width from the height; the
        // other two keep 30.
        arrowFromHeight = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (arrowFromHeight && h > DisplayUtils.dp2px(2)) {
            // For example, if h is 100 and dp2px(2) is 4, arrowW becomes 48 and index restarts at
            // -48.
            arrowW = (h -DisplayUtils.dp2px(2))/2;
            index=-arrowW;
        }
    }

    public void init() {
        // Side padding reserves room for the arrows and is computed from arrowW during
        // construction, before any size change, so it uses the initial 30.
        int arrowpadding = DisplayUtils.dp2px(arrowW * 2);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        setPadding(arrowpadding, paddingTop, arrowpadding, paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        index++;
        if(index>0){
            // Trace with arrowW 30: from -60 the offset climbs one per frame to 0, then on
            // reaching 1 jumps back to -60, giving a 61-frame cycle.
            index=-arrowW*2;
        }
        // Masking WHITE with 0x99FFFFFF keeps white but sets alpha to 0x99, so the gradient fades
        // from opaque to partly clear over each 2*arrowW span and repeats.
        LinearGradient lg = new LinearGradient(index, 0,index+arrowW * 2,  0, Color.WHITE,Color.WHITE&0x99FFFFFF, Shader.TileMode.REPEAT);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(lg);
        drawArrow(0, canvas, p);
        drawArrow(arrowW, canvas, p);
        drawArrow(getWidth() - arrowW * 2, canvas, p);
        drawArrow(getWidth() - arrowW, canvas, p);
        postInvalidateDelayed(50);
    }

    public void drawArrow(float x, Canvas canvas, Paint p){
        p.setStrokeWidth(DisplayUtils.dp2px(2));
        // Two lines, one starting 5dp below the top and one 5dp above the bottom, meet at
        // mid-height arrowW+2 to the right of x, forming one chevron.
        canvas.drawLine(x, (float) DisplayUtils.dp2px(5), arrowW + x +2, getHeight() / 2,  p);
        canvas.drawLine(x, getHeight() - DisplayUtils.dp2px(5), arrowW + x +2, getHeight() / 2,  p);
    }


}
