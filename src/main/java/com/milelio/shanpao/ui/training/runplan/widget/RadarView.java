/*
 * Draws a radar chart made of concentric polygon rings, spokes from the center, a title outside
 * each vertex and a filled polygon whose vertex distances follow the data values, and it maps taps
 * on the titles to their index. onSizeChanged sets the center and radius. onDraw then paints the
 * rings, spokes, titles and value region in that order, so the region and its dots lie over the
 * grid. Vertex i sits at angle angle*i - circleZero; with the default circleZero of PI/2 this puts
 * vertex 0 straight up and walks clockwise on screen. drawText rebuilds textRects on every draw,
 * and onTouchEvent hit-tests against those rectangles, so taps are only recognised once the chart
 * has been drawn.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zendarel.library.base.util.FloatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图
 */

public class RadarView extends View {

    private Paint mainPaint;             //网格画笔
    private Paint innerValuePaint;       //内区域画笔
    private Paint outerValuePaint;       //外区域画笔
    private Paint textPaint;
    private Paint pointPaint;

    /**
     * setTitles keeps this equal to titles.length and recomputes angle from it; init also copies
     * titles.length here after the constructors have already computed angle from the default 5.
     */
    private int count = 5;              //顶点个数

    /**
     * Angular step between neighbouring vertices in radians, 2*PI/count; for 5 vertices it is
     * 2*PI/5, about 1.257.
     */
    private float angle;

    private float radius;               //中心到顶点的最大距离
    private int centerX;
    private int centerY;

    /**
     * The innermost ring, the spoke starts and a zero value all sit at this distance from the
     * center, and rings and values share the span radius - zeroPointPadding beyond it.
     */
    private float zeroPointPadding; //控制细分边线扩展，值大圆心处，分割线间隙越小

    private String[] titles = new String[]{"a", "b", "c", "d", "e"}; //文字列表
    private List<Float> data = new ArrayList<>();   //数据列表
    /**
     * Data values are scaled by value / maxValue, so a value equal to maxValue reaches the outer
     * ring.
     */
    private float maxValue = 5; //比重最大值

    private float circleRadius = 2;	//点半径
    private int lableCount = 6; //网格的层数
    private int innerAlpha = 166; //数值区域透明度
    private float strokeWidth = 3;	//外层线条宽度

    private boolean drawLabels = false;	//是否显示每层的值
    private boolean showValueText = false;       //是否显示数值文字
    private float circleZero = (float) (Math.PI / 2);       //哪个角度作为0点

    /**
     * Title index pressed since ACTION_DOWN, or -1 for none; a click fires only if ACTION_UP lands
     * on the same index.
     */
    private int mDownIndex; //按下位置
    /**
     * Bounds of each title as last drawn, kept in title order so a list index equals a title
     * index.
     */
    private List<RectF> textRects = new ArrayList<>();    //题目文字矩阵

    private OnClickTitleListener onClickTitleListener;

    /**
     * Pixels added to every side of a title's rectangle when hit testing.
     */
    private static final float CLICK_BOUNDS_VALUE = 20.0f; //点击判定的扩展范围


    public RadarView(Context context) {
        super(context);
        angle = (float) (Math.PI * 2 / count);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        angle = (float) (Math.PI * 2 / count);
        init();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        angle = (float) (Math.PI * 2 / count);
        init();
    }

    private void init(){
        count = titles.length;
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        mainPaint.setColor(Color.GRAY);
        mainPaint.setStyle(Paint.Style.STROKE);

        innerValuePaint = new Paint();
        innerValuePaint.setAntiAlias(true);
        innerValuePaint.setColor(Color.BLUE);
        innerValuePaint.setStyle(Style.FILL);

        outerValuePaint = new Paint();
        outerValuePaint.setAntiAlias(true);
        outerValuePaint.setColor(Color.BLUE);
        outerValuePaint.setStyle(Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Style.FILL);

        textPaint = new Paint();
        textPaint.setTextSize(14);
        textPaint.setStyle(Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The chart uses 80% of half the shorter side, which leaves a margin for the titles; a
        // 400x300 view gives radius 120 at center (200,150).
        radius = Math.min(h, w) / 2.0f * 0.8f;
        centerX = w / 2;
        centerY = h / 2;

        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Grid first, then spokes and titles; the value region comes last so it covers the grid.
        drawPolygon(canvas);

        drawLines(canvas);

        drawText(canvas);

        drawRegion(canvas);
    }

    /**
     * 绘制多边形网格
     * @param canvas
     */
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();

        // Ring spacing: the lableCount rings span zeroPointPadding to radius, so with radius 120,
        // padding 0 and 6 layers the spacing is 24 and the rings sit at 0, 24, ... 120. lableCount
        // must be at least 2 because of the division.
        float r = (radius - zeroPointPadding) / (lableCount - 1);
        for (int i = 0; i < lableCount; i++) {
            // With no padding ring 0 has zero size, so it is skipped.
            if (i == 0 && FloatUtils.isEquals(zeroPointPadding, 0)) {
                continue;
            }
            float curR = r * i + zeroPointPadding;
            path.reset();
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    // Vertex 0 is placed straight above the center here, which matches the angle
                    // used for the other vertices only while circleZero is PI/2.
                    path.moveTo(centerX, centerY- curR);
                    if (drawLabels) {
                        // Ring i is labelled with its value, maxValue / (lableCount - 1) * i; with
                        // maxValue 5 and 6 layers the labels read 0.0, 1.0, ... 5.0.
                        String text = String.valueOf(maxValue / (lableCount - 1) * i);
                        canvas.drawText(text, centerX, centerY - curR, textPaint);
                    }
                } else {
                    float x = (float) (centerX + curR * Math.cos(angle * j - circleZero));
                    float y = (float) (centerY + curR * Math.sin(angle * j - circleZero));
                    path.lineTo(x, y);
                }
            }
            path.close();

            //给最外层多边形涂上背景色
            if (i == lableCount - 1) {
                // mainPaint is shared by all rings and spokes, so fill style and alpha 20 are
                // reset right after the fill. The previous alpha is restored, so any alpha given
                // through setMainPaintAlpha is kept.
                int mainAlpha = mainPaint.getAlpha();
                mainPaint.setStyle(Style.FILL);
                mainPaint.setAlpha(20);
                canvas.drawPath(path, mainPaint);
                mainPaint.setStyle(Style.STROKE);
                mainPaint.setAlpha(mainAlpha);
            }

            // Every ring is stroked, including the outer one that was just filled.
            canvas.drawPath(path, mainPaint);
        }
    }

    private void drawLines(Canvas canvas) {
        Path path = new Path();

        // Each spoke runs from the padding ring to the outer radius in the direction of vertex i,
        // so the spokes do not meet at the center when padding is set.
        for (int i = 0; i < count; i++) {
            path.reset();

            double cos = Math.cos(angle * i - circleZero);
            double sin = Math.sin(angle * i - circleZero);
            path.moveTo((float) (centerX + zeroPointPadding * cos), (float) (centerY + zeroPointPadding * sin));
            path.lineTo((float) (centerX + radius * cos), (float) (centerY + radius * sin));

            canvas.drawPath(path, mainPaint);
        }
    }

    private void drawText(Canvas canvas) {
        //  字体高度
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;

        textRects.clear();
        for (int i = 0; i < count; i++) {
            // Titles sit half a line height beyond the outer ring along their vertex direction.
            float x = (float) (centerX + (radius + fontHeight / 2) * Math.cos(angle * i - circleZero));
            float y = (float) (centerY + (radius + fontHeight / 2) * Math.sin(angle * i - circleZero));

            // A title whose value is missing or exactly 0 is drawn in the normal face and the
            // others in bold. The face is set on each pass because textPaint is shared with the
            // ring labels and the value text.
            if (data == null || data.size() <= i || data.get(i) == 0) {
                textPaint.setTypeface(Typeface.DEFAULT);
            } else {
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }

            float dis = textPaint.measureText(titles[i]);   //文字宽度

            // Text is aligned away from the chart. Vertices past count/2 end at the anchor, vertex
            // 0 and vertex count/2 are centred, and the rest start at the anchor. With 5 titles
            // count/2 is 2, so titles 3 and 4 are right-aligned, title 1 is left-aligned, and
            // titles 0 and 2 are centred, with title 2 moved 15 px down.
            if (i > count / 2)
                x -= dis;
            else if (i == 0)
                x -= dis / 2;
            else if (i == count / 2) {
                x -= dis / 2;
                y += 15;
            }

            canvas.drawText(titles[i], x, y, textPaint);

            //收集文字矩阵，用于点击检测
            textRects.add(new RectF(x, y + fontMetrics.ascent,
                    x + dis, y + fontMetrics.descent));
        }
    }

    //画内容区域
    private void drawRegion(Canvas canvas) {
        Path path = new Path();
        // An alpha given through setValuePaintAlpha is replaced here and by innerAlpha before the
        // fill, so setInnerAlpha decides the fill's alpha.
        innerValuePaint.setAlpha(255);

        float x0 = centerX; //记录第0个点的坐标，用于同画出的最后一个点相连
        float y0 = centerY;
        List<Point> pointList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A missing data entry counts as 0, which puts its point on the padding ring.
            float dataValue = 0f;
            if(data != null && i < data.size()) {
                dataValue = data.get(i);
            }
            // percent is the point's distance as a share of radius: the padding plus
            // value/maxValue of the remaining span. With radius 120, padding 0, maxValue 5 and
            // value 3 it is (3/5*120)/120 = 0.6, so the point lies 72 px out.
            double percent = (dataValue / maxValue * (radius - zeroPointPadding) + zeroPointPadding) / radius;
            float x = (float) (centerX + radius * Math.cos(angle * i - circleZero) * percent);
            float y = (float) (centerY + radius * Math.sin(angle * i - circleZero) * percent);
            if (i == 0) {
                path.moveTo(x, y);
                x0 = x;
                y0 = y;
            } else {
                path.lineTo(x, y);
            }
            // The path is closed back to the first point explicitly after the last vertex.
            if (i == count - 1) {
                path.lineTo(x0, y0);
            }
            pointList.add(new Point(x, y));

            // Value text follows the same alignment rules as the titles, anchored at the data
            // point.
            if (showValueText) {
                float dis = textPaint.measureText(String.valueOf(dataValue));
                if (i < count / 2 && i > 0)
                    canvas.drawText(String.valueOf(dataValue), x, y, textPaint);
                else if (i > count / 2)
                    canvas.drawText(String.valueOf(dataValue), x - dis, y, textPaint);
                else if (i == 0)
                    canvas.drawText(String.valueOf(dataValue), x - dis / 2, y, textPaint);
                else if (i == count / 2)
                    canvas.drawText(String.valueOf(dataValue), x - dis / 2, y + 15, textPaint);
            }
        }

        // The same outline is filled at innerAlpha and then stroked opaque at strokeWidth.
        innerValuePaint.setAlpha(innerAlpha);
        canvas.drawPath(path, innerValuePaint);

        outerValuePaint.setAlpha(255);
        outerValuePaint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, outerValuePaint);

        // Dots are drawn last so they lie over both the fill and the outline.
        for (Point point : pointList) {
            canvas.drawCircle(point.x, point.y, circleRadius, pointPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no title bounds recorded yet, touches are not consumed.
        if (textRects.isEmpty())
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownIndex = isClickOnTextRectF(event);
                // Consuming DOWN is what makes the view receive the following MOVE and UP events.
                return true;
            case MotionEvent.ACTION_UP:
                // A click needs the UP to hit the same title as the recorded press, and a listener
                // to be set; the listener's return value becomes this method's result.
                if (mDownIndex != -1 && mDownIndex == isClickOnTextRectF(event) && onClickTitleListener != null) {
                    int clickIndex = mDownIndex;
                    mDownIndex = -1;
                    return onClickTitleListener.onClickTitle(clickIndex);
                }
                mDownIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A press that started off every title can pick one up by moving onto it; once an
                // index is set, further moves leave it unchanged.
                if (mDownIndex == -1) {
                    mDownIndex = isClickOnTextRectF(event);
                }
                return true;
            default:
                // Any other action, such as a cancel, drops the pending press.
                mDownIndex = -1;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the first title whose enlarged rectangle contains the touch, or -1; where rectangles
     * overlap, the lower index wins.
     */
    private int isClickOnTextRectF(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (int i = 0; i < textRects.size(); i++) {
            RectF rectF = textRects.get(i);
            if (x >= rectF.left - CLICK_BOUNDS_VALUE && x <= rectF.right + CLICK_BOUNDS_VALUE
                    && y >= rectF.top - CLICK_BOUNDS_VALUE && y <= rectF.bottom + CLICK_BOUNDS_VALUE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes count and angle without requesting a redraw. Data entries beyond the new count are
     * ignored, and missing ones draw as 0.
     */
    public void setTitles(@NonNull String[] titles) {
        this.titles = titles;
        this.count = titles.length;
        angle = (float) (Math.PI * 2 / count);
    }

    /**
     * The list is stored by reference and no redraw is requested; null is accepted, and the draw
     * code treats it like an empty list.
     */
    public void setData(List<Float> data) {
        this.data = data;
    }
    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMainPaintColor(int color) {
        mainPaint.setColor(color);
    }

    /**
     * This alpha survives drawing, because the outer-ring fill restores the alpha it found.
     */
    public void setMainPaintAlpha(int alpha) {
        mainPaint.setAlpha(alpha);
    }

    public void setValuePaintAlpha(int alpha) {
        innerValuePaint.setAlpha(alpha);
    }

    public void setTextPaintColor(int color) {
        textPaint.setColor(color);
    }

    public void setValuePaintColor(int color) {
        innerValuePaint.setColor(color);
        outerValuePaint.setColor(color);
    }

    public void setPointColor(int color) {
        pointPaint.setColor(color);
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setTextPaintTextSize(float size) {
        textPaint.setTextSize(size);
    }

    /**
     * Counts the rings including the innermost one; it must be at least 2 because ring spacing
     * divides by lableCount - 1.
     */
    public void setLableCount(int lableCount) {
        this.lableCount = lableCount;
    }

    public void setZeroPointPadding(float zeroPointPadding) {
        this.zeroPointPadding = zeroPointPadding;
    }

    public void setInnerAlpha(int innerAlpha) {
        this.innerAlpha = innerAlpha;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setShowValueText(boolean showValueText) {
        this.showValueText = showValueText;
    }

    /**
     * position is an index into titles; returning true consumes the UP event.
     */
    public interface OnClickTitleListener {
        boolean onClickTitle(int position);
    }

    public OnClickTitleListener getOnClickTitleListener() {
        return onClickTitleListener;
    }

    public void setOnClickTitleListener(OnClickTitleListener onClickTitleListener) {
        this.onClickTitleListener = onClickTitleListener;
    }

    /**
     * Screen position of one data vertex, collected so that the dots can be drawn after the
     * region.
     */
    static class Point {
        float x;
        float y;
        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
