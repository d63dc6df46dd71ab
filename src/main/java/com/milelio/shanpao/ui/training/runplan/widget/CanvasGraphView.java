/*
 * Draws a line chart of integer values, one labelled column per entry, with a gradient fill under
 * the line and point markers. The user can scroll it horizontally and tap a point to show its
 * value. setData sorts the entries by key, then initDrawData turns them into pixel markers and the
 * line and fill paths, which onDraw renders at the view's scroll position. Touch handling keeps
 * xOffset as the scroll position, clamps it to getxMaxOffset, flings or snaps to a column on
 * release, and turns short taps into selection of the nearest point.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CanvasGraphView extends View {

    /**
     * Set by taps and reset to -1 when the chart is dragged; its initial 0 matches no column,
     * because every column x includes firstValueLeft.
     */
    private int selected;
    private DashPathEffect mDashPathEffect;
    private Path mShadowPath = new Path();
    private Paint mShadowPaint = new Paint();
    /**
     * Gap between the left padding and the first column, also added to the scroll range in
     * getxMaxOffset.
     */
    private int firstValueLeft = DisplayUtils.dp2px(50);
    private ArrayList<String> xAxis = new ArrayList<>();

    /**
     * Points in column-index and value units; initDrawData removes out-of-range entries so this
     * list stays index-aligned with points, which onDrawLine relies on to find a marker's value.
     */
    private ArrayList<Point> drawedData = new ArrayList<>();
    List<Point> points = new ArrayList<>();
    /**
     * Value range mapped onto the plot height; values outside it are dropped from the chart.
     */
    private int yMinData = 0;
    private int yMaxData = 1250;

    private Path path = new Path();

    private Paint paint;

    private VelocityTracker mVelocityTracker;
    private OverScroller mScroller;
    /**
     * Scroll position in pixels, clamped while dragging and synced from the scroller while
     * animating.
     */
    private float xOffset;
    private int maximumFlingVelocity;
    private int minimumFlingVelocity;
    private int xMaxOffset;
    private Paint linePaint;
    private Paint pointPaint;
    private Context mContext;
    private float currentX;
    private float downX;
    private String xUnit;
    private int xInterval;
    private int yInterval;
    /**
     * Baseline y of the plot, where yMinData sits and the fill ends.
     */
    private int desY;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private Bitmap mPointBitmap;
    private Bitmap mCheckedBitmap;
    private Bitmap mToastBitmap;
    private Paint textPaint;


    public void setxAxis(ArrayList<String> xAxis) {
        this.xAxis = xAxis;
    }


    public void setDrawedData(ArrayList<Point> drawedData) {
        this.drawedData = drawedData;
        initDrawData();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the chart can scroll, the parent is asked not to intercept, so horizontal drags
        // reach this view.
        if (getxMaxOffset() > 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Entries are copied into a TreeMap so columns follow ascending key order, and the column
     * index is the position in that order. Each label is the key minus its first four characters,
     * so "ABCD12" gives "12". Each value is parsed as an integer, so a non-numeric value throws
     * NumberFormatException. Null or empty input leaves the chart unchanged.
     */
    public void setData(HashMap<String, String> map) {
        if (null == map || map.isEmpty()) {
            return;
        }
        ArrayList<String> xList = new ArrayList<>();
        ArrayList<Point> pointData = new ArrayList<>();
        Map<String, String> treeMap = new TreeMap<>((obj1, obj2) -> obj1.compareTo(obj2));
        for (Map.Entry<String, String> entry : map.entrySet()) {
            treeMap.put(entry.getKey(), entry.getValue());
        }
        int i = 0;
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            xList.add(entry.getKey().substring(4));
            pointData.add(new Point(i, Integer.valueOf(entry.getValue())));
            i++;
        }
        setxAxis(xList);
        setDrawedData(pointData);
        invalidate();
    }

    public CanvasGraphView(Context context) {
        this(context, null);
    }

    public CanvasGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CanvasGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Padding is captured here, so later padding changes do not move the chart. desY puts the
        // baseline above the bottom padding within the fixed 180dp height.
        mScroller = new OverScroller(mContext);
        mPointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.runassess_line_chart_point);
        mCheckedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.runassess_line_chart_check);
        mToastBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.runassess_line_chart_check_dialog);
        initData();
        xUnit = "月";
        xInterval = DisplayUtils.dp2px(90);
        yInterval = DisplayUtils.dp2px(30);
        desY = DisplayUtils.dp2px(180) - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always forced to 180dp, which desY assumes; the width follows the normal spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(180), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 读取内边距
     */
    public void initData() {
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    /**
     * Pixel x is paddingLeft + firstValueLeft + index * xInterval; y puts yMinData at desY and
     * yMaxData at 100. Example: desY 500 and value 625 of 0..1250 give 500 - 0.5 * 400 = 300.
     * Removing an entry steps the index back, so the next one is not skipped and can start both
     * paths. The fill rises from the baseline at the first point and drops back at the last.
     */
    public void initDrawData() {
        path.reset();
        mShadowPath.reset();
        points.clear();
        for (int i = 0; i < drawedData.size(); i++) {
            if (drawedData.get(i).y >= yMinData && drawedData.get(i).y <= yMaxData) {
                int x = paddingLeft + firstValueLeft + drawedData.get(i).x * xInterval;
                int y = (int) (desY - (drawedData.get(i).y - yMinData) / (float) (yMaxData - yMinData) * (desY - 100));
                points.add(new Point(x, y));
                if (i == 0) {
                    path.moveTo(x, y);
                    mShadowPath.moveTo(x, desY);
                    mShadowPath.lineTo(x, y);
                } else {
                    path.lineTo(x, y);
                    mShadowPath.lineTo(x, y);
                    if (i == drawedData.size() - 1) {
                        mShadowPath.lineTo(x, desY);
                        mShadowPath.close();
                    }
                }
            } else {
                drawedData.remove(i);
                i--;
            }
        }
        // Content width up to the last column plus right padding, turned into the scroll range by
        // getxMaxOffset.
        xMaxOffset = paddingLeft + firstValueLeft + paddingRight + (drawedData.size() - 1) * xInterval;
    }

    private int getxMaxOffset() {
        // 0 when everything fits. Example: no padding, firstValueLeft 50, xInterval 90 and 5
        // points give 410, so a 360-wide view scrolls up to 410 - 360 + 50 = 100.
        return Math.max(xMaxOffset - getWidth() + firstValueLeft, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paints are created on the first draw; textPaint stays transparent until a point is
        // selected.
        if (paint == null) {
            paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(DisplayUtils.getColor(R.color.skin_text_third));
            paint.setAntiAlias(true);
            paint.setTextSize(40);
            paint.setTextAlign(Paint.Align.CENTER);
            mDashPathEffect = new DashPathEffect(new float[]{10, 2}, 0);
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(DisplayUtils.getColor(R.color.primary4));
            linePaint.setStrokeWidth(4);
        }
        if (pointPaint == null) {
            pointPaint = new Paint();
            pointPaint.setAntiAlias(true);
            pointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            pointPaint.setColor(Color.RED);
            pointPaint.setStrokeWidth(20);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.TRANSPARENT);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(40);
        }
        onDrawLine(canvas);
    }



    /**
     * 绘制横坐标文字、网格线、阴影、折线及数据点
     */
    protected void onDrawLine(Canvas canvas) {

        //绘制横坐标轴表头文字
        for (int i = 0; i < xAxis.size(); i++) {
            String mXData = xAxis.get(i) + xUnit;

            // selected holds the pixel x of the chosen point, or -1 for none. It is compared with
            // this column's pixel x.
            if (paddingLeft + firstValueLeft + xInterval * i == selected) {
                paint.setColor(DisplayUtils.getColor(R.color.primary4));
            } else {
                paint.setColor(DisplayUtils.getColor(R.color.skin_text_third));
            }
            paint.setPathEffect(null);
            float xOff = paddingLeft + firstValueLeft + xInterval * i;
            canvas.drawText(mXData, xOff, 40, paint);
            paint.setColor(DisplayUtils.getColor(R.color.skin_text_third));
            paint.setPathEffect(mDashPathEffect);
            canvas.drawLine(xOff,  mCheckedBitmap.getHeight() + 60, xOff, desY - paddingBottom, paint);
        }
        // Five grid lines spaced yInterval upward from the baseline, reaching the last column or
        // the view width, whichever is larger.
        for (int i = 0; i < 5; i++) {
            paint.setPathEffect(null);
            canvas.drawLine(paddingLeft, desY - yInterval * i, Math.max(paddingLeft + xAxis.size()
                    * xInterval, getWidth() - paddingLeft), desY - yInterval * i, paint);
        }

        mShadowPaint.setColor(0xccff8f00);
        // The fill fades from its color at the top of the plot to transparent at the baseline.
        mShadowPaint.setShader(new LinearGradient(0, 40, 0, desY, mShadowPaint.getColor(), Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawPath(mShadowPath, mShadowPaint);

        canvas.drawPath(path, linePaint);
        for (Point point : points) {
            // The selected marker also gets the check bitmap near the top and a bubble above it
            // showing its value from drawedData.
            if (point.x == selected) {
                textPaint.setColor(Color.WHITE);
                //float left, float top
                canvas.drawBitmap(mCheckedBitmap, point.x - mCheckedBitmap.getWidth() / 2, 60, null);
                String text = String.valueOf(drawedData.get(points.indexOf(point)).y);
                canvas.drawBitmap(mToastBitmap, point.x - mToastBitmap.getWidth() / 2, point.y - DisplayUtils.dp2px(10) - mToastBitmap.getHeight(), null);
                canvas.drawText(text, point.x, point.y - DisplayUtils.dp2px(6) - mToastBitmap.getHeight() / 2, textPaint);
            }
            canvas.drawBitmap(mPointBitmap, point.x - mPointBitmap.getWidth() / 2, point.y - mPointBitmap.getHeight() / 2, null);

        }

    }

    @Override
    public void computeScroll() {
        // Runs during drawing while a fling or snap animates; xOffset follows the animated
        // position so the next drag continues from there.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
            xOffset = mScroller.getCurrX();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
            maximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
            minimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentX = x;
                downX = x;
                if (mScroller != null && !mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive step and scrolls forward. The offset is
                // clamped on every move, but the view only scrolls and drops the selection when
                // the step exceeds 2 pixels.
                float xInstance = currentX - x;
                xOffset += xInstance;
                currentX = x;
                if (xOffset > getxMaxOffset()) {
                    xOffset = getxMaxOffset();
                } else if (xOffset < 0) {
                    xOffset = 0;
                }
                if (Math.abs(xInstance) > 2) {
                    selected = -1;
                    scrollTo((int) xOffset, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                //这里传入的参数是像素点
                if (Math.abs(downX - x) < 4) {
                    // Press and release within 4 pixels count as a tap, which selects or deselects
                    // a point instead of scrolling.
                    showRunningData(x, y);
                    break;
                }
                mVelocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int xVelocity = (int) mVelocityTracker.getXVelocity();
                // Fast releases fling at two thirds of the finger speed, reversed because content
                // moves against the finger, within 0..getxMaxOffset. Slow releases snap to a
                // column multiple: xOffset 130 with xInterval 90 rounds to 90, a scroll of -40.
                if (Math.abs(xVelocity) > minimumFlingVelocity) {
                    mScroller.fling((int) xOffset, 0, -xVelocity * 2 / 3, 0, 0,
                            getxMaxOffset(), 0, 0);
                    invalidate();

                } else {
                    int des = Math.round(xOffset / xInterval) * xInterval;
                    mScroller.startScroll((int) xOffset, 0, (int) (des - xOffset), 0);
                    invalidate();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;

        }
        return true;
    }

    /**
     * Adds xOffset to reach content coordinates and rounds to the nearest column x. Example: no
     * padding, firstValueLeft 150, xInterval 270, xOffset 0 and a tap at 400 give round(250 / 270)
     * = 1, so column 420. A marker there within yInterval vertically toggles the selection; other
     * taps change nothing.
     */
    private void showRunningData(float x, float y) {
        //点击事件
        int showOffX = paddingLeft + firstValueLeft +
                Math.round((xOffset + x - paddingLeft - firstValueLeft) / xInterval) * xInterval;
        if (Math.abs(xOffset + x - showOffX) < xInterval / 2) {
            for (Point point : points) {
                if (showOffX == point.x) {
                    if (Math.abs(y - point.y) < yInterval) {
                        if (selected == showOffX) {
                            selected = -1;
                        } else {
                            selected = showOffX;
                        }
                        invalidate();
                        break;
                    }
                }
            }
        }
    }

}
