/*
 * Draws a smoothed line chart: x labels and y entries become pixel points, and a cubic Bezier
 * curve runs through them over a horizontal grid, with shaded columns behind the highest and
 * lowest values. The setters for labels, entries, month flag and screen size must come before
 * init, which computes column width, pixel points and Bezier control points into shared lists.
 * onDraw then reads that state. Y values are placed around the vertical centre with a scale factor
 * chosen by how spread the data is. The smoothing uses horizontal tangents at peaks and valleys
 * and sloped tangents elsewhere.
 */
package com.milelio.shanpao.ui.equip.electronic.statistic.view.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.View;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.EntryForChart;
import com.milelio.shanpao.ui.equip.electronic.statistic.bean.MyPoint;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BeiserView extends View {
    private final static int POINTWIDTH = 8; // 点的宽度
    private final static int LINEWIDTH = 2; // 线的宽度
    /**
     * After init this list no longer holds only data points: computeBesselPoints rewrites it in
     * place into anchor, control, control, anchor order, and that sequence is what the curve and
     * the max/min lookups read.
     */
    private List<MyPoint> mPoints = new ArrayList<MyPoint>(); // 所有点的集合
    private List<MyPoint> mMidPoints = new ArrayList<MyPoint>(); // 贝塞尔中点的集合
    private List<MyPoint> mMidMidPoints = new ArrayList<MyPoint>(); // 贝塞尔中点的中点集合
    private List<MyPoint> mControlPoints = new ArrayList<MyPoint>(); // 贝塞尔控制点
    /**
     * Filled before the Bezier rewrite, so it keeps the data points without control points.
     */
    private List<MyPoint> mPointsCopy = new ArrayList<MyPoint>(); // 用作画实心点, 拷贝自mPoints
    private Context mContext; // 上下文
    private Path mPath; // 画曲线的路径
    private Paint mPaint; // 画笔
    /**
     * Shared by the grid lines and the background columns; each user resets it first because the
     * other leaves its own style, colour or dash effect on it.
     */
    private Paint paintForXalix = new Paint();
    private int widthPerPoint = 0;//每个点在X轴上占的宽度
    /**
     * drawAlixLineParallelX draws lineCount + 1 lines; with 4, the middle one (index 2) sits at
     * height / 2, the same height translateToPxList uses for the mid value.
     */
    private int lineCount = 4;

    /**
     * Positions in xValueList (column slots) of the first slot whose entry equals the max or min
     * value; they place the shaded columns and the pixel x values.
     */
    private int maxIndexInXalix, minIndexInXalix;
    private List<String> xValueList = new ArrayList<String>();//采样的X轴的所有数据
    private List<EntryForChart> yValueList = new ArrayList<EntryForChart>();//采样的Y轴的所有数据 index为x轴的index， y为y值
    private int mScreenWidth, mScreenHeight;
    /**
     * Positions in yValueList, not x slots; the four flags below record whether those positions
     * are the first or last entry.
     */
    private int minIndex, maxIndex;
    private boolean maxIndexIEnd = false;
    private boolean maxIndexIStart = false;
    private boolean minIndexIEnd = false;
    private boolean minIndexIStart = false;
    /**
     * Pixel x of the centres of the max and min columns, set in init and again on every draw.
     */
    private double maxValueXPX, minValueXPX;
    private double maxValueYPX, minValueYPX;
    /**
     * Month layout: columns start 60 px from the left, 120 px are taken off the width before
     * dividing it, and only every third label is drawn.
     */
    private boolean isMonth = false;

    Context context;

    /**
     * Its size sets the number of columns; an empty list makes initPoints return early without
     * building points.
     */
    public void setxValueList(List<String> x) {

        xValueList = x;
    }

    /**
     * An empty list is ignored, so the previous data stays in place.
     */
    public void setyValueList(List<EntryForChart> y) {
        if (y.size() == 0)
            return;
        yValueList = y;
    }

    /**
     * Must run with non-empty y data before the view draws, because it is the only place that
     * creates mPaint and mPath, which onDraw uses. Clearing every point list lets repeated calls
     * rebuild from scratch.
     */
    public void init(Context context) {
         if (yValueList.size() == 0)
        return;
        if (mPaint == null) {
            mPaint = new Paint();
        }
        if (mPath == null) {
            mPath = new Path();
        }
        mPoints.clear();
        mMidPoints.clear();
        mMidMidPoints.clear();
        mControlPoints.clear();
        mPointsCopy.clear();
        mPaint.setAntiAlias(true);  //设置防锯齿
        mPaint.setDither(true);  //设置抖动
        mContext = context;
        initPoints(xValueList, yValueList);
        if (isMonth) {
            // Column centre is (slot + 0.5) * width, plus the 60 px margin in month mode; e.g.
            // slot 2 with width 154 gives 385.
            maxValueXPX = ((double) (maxIndexInXalix) + 1.0 / 2.0) * widthPerPoint + 60;
            minValueXPX = ((double) (minIndexInXalix) + 1.0 / 2.0) * widthPerPoint + 60;
        } else {
            maxValueXPX = ((double) (maxIndexInXalix) + 1.0 / 2.0) * widthPerPoint;
            minValueXPX = ((double) (minIndexInXalix) + 1.0 / 2.0) * widthPerPoint;
        }
        // The copy must be taken here, before computeBesselPoints replaces the contents of
        // mPoints.
        for (int i = 0; i < mPoints.size(); i++) {
            mPointsCopy.add(mPoints.get(i));
        }

        // The return value is ignored; the method rewrites mPoints itself.
        computeBesselPoints(mPoints);
    }

    /**
     * Only stores the pixel size used for column width, vertical scaling and grid; paints and
     * points appear later in init.
     */
    public BeiserView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.context = context;
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Backgrounds come first so the grid, labels and curve paint over the shaded columns.
        drawRecBackgroudForMaxOrMin(canvas);
        drawAlixLineParallelX(canvas, lineCount);
        drawXliaxLabel(canvas);
        drawCurveAndPoints(canvas);
    }

    private void initPoints(List<String> xValue, List<EntryForChart> yValue) {
        if (xValue.size() == 0 || yValue.size() == 0)
            return;
        if (isMonth) {
            // Integer division truncates: (1080 - 120) / 31 = 30 and 1080 / 7 = 154; leftover
            // pixels stay empty on the right.
            widthPerPoint = (mScreenWidth - 120) / xValue.size();
        } else {
            widthPerPoint = mScreenWidth / xValue.size();
        }
        maxIndex = 0;
        minIndex = 0;
        maxIndexIEnd = false;
        maxIndexIStart = false;
        minIndexIEnd = false;
        minIndexIStart = false;


        // maxValue starts at 0, so if every y is 0 or below, the max stays 0 and maxIndex stays 0;
        // the strict comparison keeps the first of equal values.
        double maxValue = 0;
        if (yValue.size() == 1) {
            maxIndex = 0;
            minIndex = 0;
        }
        for (int i = 0; i < yValue.size(); i++) {
            if (maxValue < yValue.get(i).y) {
                maxValue = yValue.get(i).y;              //获得最大值
                maxIndex = i;
            }
        }
        // The min search starts from the max and also keeps the first of equal values.
        double minValue = maxValue;
        for (int i = 0; i < yValue.size(); i++) {
            if (minValue > yValue.get(i).y) {
                minValue = yValue.get(i).y;              //获得最小值
                minIndex = i;
            }
        }

        // Walks the x slots while m points at the next y entry, so entries must be sorted by
        // ascending index; it stops at the first slot whose value equals the max. If none matches,
        // maxIndexInXalix keeps its earlier value.
        int m = 0;
        for (int i = 0; i < xValue.size(); i++) {
            if (m < yValue.size() && i == yValue.get(m).index) {
                if (compareTo(maxValue, yValue.get(m).y) == 0) {
                    maxIndexInXalix = i;
                    break;
                }
                m++;
            }
        }
        int m1 = 0;
        for (int i = 0; i < xValue.size(); i++) {
            if (m1 < yValue.size() && i == yValue.get(m1).index) {
                if (compareTo(minValue, yValue.get(m1).y) == 0) {
                    minIndexInXalix = i;
                    break;
                }
                m1++;
            }
        }
        if (maxIndex == yValue.size() - 1) {
            maxIndexIEnd = true;
        }
        if (maxIndex == 0) {
            maxIndexIStart = true;
        }
        if (minIndex == yValue.size() - 1) {
            minIndexIEnd = true;
        }
        if (minIndex == 0) {
            minIndexIStart = true;
        }
        // Only slots that own a y entry get a point, so slots without data are bridged by the
        // curve between neighbouring points.
        int j = 0;
        if (isMonth) {
            for (int i = 0; i < xValue.size(); i++) {
                if (j < yValue.size() && i == yValue.get(j).index) {
                    MyPoint point = new MyPoint(60 + widthPerPoint * ((double) (i) + 1.0 / 2.0), yValue.get(j).y);//60为左边空的区域
                    translateToPxList(point, maxValue, minValue);
                    j++;
                }
            }
        } else {
            for (int i = 0; i < xValue.size(); i++) {
                if (j < yValue.size() && i == yValue.get(j).index) {
                    MyPoint point = new MyPoint(widthPerPoint * ((double) (i) + 1.0 / 2.0), yValue.get(j).y);// (0,0)的坐标为左上方
                    translateToPxList(point, maxValue, minValue);
                    j++;
                }
            }
        }
    }

    /**
     * Maps a data value to pixel y around the vertical centre and appends the point to mPoints.
     * Example, height 600 with values 100 and 110: mid 105, offset 80 from amplifyValue, so 110
     * lands at 220 and 100 at 380.
     */
    public void translateToPxList(MyPoint pointTemp, double maxValue, double minValue) {
        double temValue = 0;
        // The mid value is rounded to 2 decimals; midValuePx is half the height, where the dashed
        // middle grid line lies.
        double midValue = div((maxValue + minValue), 2, 2);
        double midValuePx = div(mScreenHeight, 2, 2);
        // Screen y grows downward, so values above the mid subtract from the centre and values
        // below add.
        if (pointTemp.y >= midValue) {
            temValue = midValuePx - (amplifyValue(maxValue - midValue, pointTemp.y - midValue, (midValue)));
        } else {
            temValue = midValuePx + (amplifyValue(maxValue - midValue, midValue - pointTemp.y, (midValue)));
        }

        pointTemp.set(pointTemp.x, temValue);
        mPoints.add(pointTemp);
    }

    // 按最大值与中值之差占中值的比例放大纵向偏移
    public double amplifyValue(double maxAndMidSub, double valueAndMidSub, double midValue) {
        // A mid value of 0 puts every point on the middle line and keeps the divisions below from
        // dividing by zero.
        if (compareTo(midValue, 0) == 0) {
            return 0;
        }
        // A spread under 1 % of the mid value gets the largest factor, 35, with the quotient kept
        // to 4 decimals.
        if (compareTo(div(maxAndMidSub, midValue, 4), 0.01) == -1
                || compareTo(div(maxAndMidSub, midValue, 2), 0.01) == 0) {
            return mul(div(mScreenHeight, 3, 2), div(valueAndMidSub, midValue, 4)) * 35;
        }
        // rate is half the range over the mid value, to 2 decimals. Since && binds tighter than
        // ||, each test reads lower < rate < upper or rate == upper, and smaller spreads get
        // larger factors. For 100 and 110: rate 0.05, band up to 0.05, factor 8; offset 200 * 0.05
        // * 8 = 80.
        double rate = div(maxAndMidSub, midValue, 2);
        double baseHeight = div(mScreenHeight, 3, 2);
        if (compareTo(rate, 0.01) == 1 && compareTo(rate, 0.02) == -1 || compareTo(rate, 0.02) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 20;
        }
        if (compareTo(rate, 0.02) == 1 && compareTo(rate, 0.04) == -1 || compareTo(rate, 0.04) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 15;
        }
        if (compareTo(rate, 0.04) == 1 && compareTo(rate, 0.05) == -1 || compareTo(rate, 0.05) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 8;
        }
        if (compareTo(rate, 0.05) == 1 && compareTo(rate, 0.08) == -1 || compareTo(rate, 0.08) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 5;
        }
        if (compareTo(rate, 0.08) == 1 && compareTo(rate, 0.1) == -1 || compareTo(rate, 0.1) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 4;
        }
        if (compareTo(rate, 0.1) == 1 && compareTo(rate, 0.2) == -1 || compareTo(rate, 0.2) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 2;
        }
        if (compareTo(rate, 0.2) == 1 && compareTo(rate, 0.5) == -1 || compareTo(rate, 0.5) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 0.9;
        }
        if (compareTo(rate, 0.5) == 1 && compareTo(rate, 0.6) == -1 || compareTo(rate, 0.6) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 0.8;
        }
        if (compareTo(rate, 0.6) == 1 && compareTo(rate, 0.7) == -1 || compareTo(rate, 0.7) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 0.8;
        }
        if (compareTo(rate, 0.7) == 1 && compareTo(rate, 0.8) == -1 || compareTo(rate, 0.8) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 0.8;
        }
        if (compareTo(rate, 0.8) == 1 && compareTo(rate, 1.0) == -1) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 0.7;
        }
        // A rate of exactly 1.0 gets 0.6.
        if (compareTo(rate, 1.0) == 0) {
            return mul(baseHeight, div(valueAndMidSub, midValue, 2)) * 0.6;
        }
        // Rates above 1.0, and negative ones, get no factor and a quotient rounded to 1 decimal.
        return mul(baseHeight, div(valueAndMidSub, midValue, 1));
    }

    /**
     * Inserts midpoints into mPoints on each side of the max and min positions, driven by the
     * start/end flags from initPoints.
     */
    public void addMidPointToList(int maxIndex, int minIndex) {
        // When max and min are adjacent, all four flags are set, so both insertion blocks below
        // are skipped and nothing is added.
        if (maxIndex == minIndex - 1 || maxIndex == minIndex + 1) {
            maxIndexIEnd = true;
            maxIndexIStart = true;
            minIndexIEnd = true;
            minIndexIStart = true;
        }
        // Inserts the midpoint before the max, which moves the max to maxIndex + 1, then inserts
        // the midpoint between it and its next point.
        if (!maxIndexIEnd && !maxIndexIStart) {
            double tempX = (mPoints.get(maxIndex).x + mPoints.get(maxIndex - 1).x) / 2;
            double tempY = (mPoints.get(maxIndex).y + mPoints.get(maxIndex - 1).y) / 2;
            MyPoint pointNew = new MyPoint(tempX, tempY);
            mPoints.add(maxIndex, pointNew);

            tempX = (mPoints.get(maxIndex + 1).x + mPoints.get(maxIndex + 2).x) / 2;
            tempY = (mPoints.get(maxIndex + 1).y + mPoints.get(maxIndex + 2).y) / 2;
            pointNew = new MyPoint(tempX, tempY);
            mPoints.add(maxIndex + 2, pointNew);
        }

        if (!minIndexIEnd && !minIndexIStart && !maxIndexIEnd && !maxIndexIStart) {
            // The max insertions lie after the min here, so the min's positions are unchanged.
            if (maxIndex > minIndex) {
                double tempX = (mPoints.get(minIndex).x + mPoints.get(minIndex - 1).x) / 2;
                double tempY = (mPoints.get(minIndex).y + mPoints.get(minIndex - 1).y) / 2;
                MyPoint pointNew = new MyPoint(tempX, tempY);
                mPoints.add(minIndex, pointNew);

                tempX = (mPoints.get(minIndex + 1).x + mPoints.get(minIndex + 2).x) / 2;
                tempY = (mPoints.get(minIndex + 1).y + mPoints.get(minIndex + 2).y) / 2;
                pointNew = new MyPoint(tempX, tempY);
                mPoints.add(minIndex + 2, pointNew);
            } else {
                double tempX = (mPoints.get(minIndex + 1).x + mPoints.get(minIndex + 2).x) / 2;
                double tempY = (mPoints.get(minIndex + 1).y + mPoints.get(minIndex + 2).y) / 2;
                MyPoint pointNew = new MyPoint(tempX, tempY);
                mPoints.add(minIndex + 2, pointNew);

                tempX = (mPoints.get(minIndex + 3).x + mPoints.get(minIndex + 4).x) / 2;
                tempY = (mPoints.get(minIndex + 3).y + mPoints.get(minIndex + 4).y) / 2;
                pointNew = new MyPoint(tempX, tempY);
                mPoints.add(minIndex + 2 + 2, pointNew);
            }
        }
        // The max sits at an edge, so nothing was inserted around it and the min's neighbours are
        // still at their original positions.
        if ((maxIndexIEnd || maxIndexIStart) && !minIndexIEnd && !minIndexIStart) {
            double tempX = (mPoints.get(minIndex).x + mPoints.get(minIndex - 1).x) / 2;
            double tempY = (mPoints.get(minIndex).y + mPoints.get(minIndex - 1).y) / 2;
            MyPoint pointNew = new MyPoint(tempX, tempY);
            mPoints.add(minIndex, pointNew);
            tempX = (mPoints.get(minIndex + 1).x + mPoints.get(minIndex + 2).x) / 2;
            tempY = (mPoints.get(minIndex + 1).y + mPoints.get(minIndex + 2).y) / 2;
            pointNew = new MyPoint(tempX, tempY);
            mPoints.add(minIndex + 2, pointNew);
        }
    }

    /*
    * 初始化中点的集合
    * @param points 所有点的集合
    */
    private void initMidPoints(List<MyPoint> points) {
        // Appends one midpoint per consecutive pair, size - 1 in all; it relies on init having
        // cleared mMidPoints.
        for (int i = 0; i < points.size(); i++) {
            if (i == points.size() - 1) {
                break;
            }
            MyPoint midPoint = new MyPoint();
            midPoint.x = (points.get(i).x + points.get(i + 1).x) / 2;
            midPoint.y = (points.get(i).y + points.get(i + 1).y) / 2;
            mMidPoints.add(midPoint);
        }
    }

    /*
     * 初始化中点的中点的集合
     * @param midPoints 所有中点的集合
     */
    private void initMidMidPoints(List<MyPoint> midPoints) {
        // Gives midPoints.size() - 1 entries, which is points.size() - 2.
        for (int i = 0; i < midPoints.size(); i++) {
            if (i == midPoints.size() - 1) {
                break;
            }
            MyPoint midMidPoint = new MyPoint();
            midMidPoint.x = (midPoints.get(i).x + midPoints.get(i + 1).x) / 2;
            midMidPoint.y = (midPoints.get(i).y + midPoints.get(i + 1).y) / 2;
            mMidMidPoints.add(midMidPoint);
        }
    }

    /*
     * 初始化贝塞尔控制点
     * @param points 所有点的集合
     * @param midPoints 所有中点的集合
     * @param midMidPoints 所有中点的中点集合
     */
    private void initControlPoints(List<MyPoint> points, List<MyPoint> midPoints, List<MyPoint> midMidPoints) {
        // For interior point i, midMid i - 1 lies between mids i - 1 and i. Shifting both mids by
        // (point - midMid) gives two controls on either side of the point, two per interior point,
        // 2(n - 2) in all.
        for (int i = 0; i < points.size(); i++) {
            if (i == 0 || i == points.size() - 1) {
                continue;
            }
            MyPoint p1 = new MyPoint();
            MyPoint p2 = new MyPoint();
            p1.x = points.get(i).x - midMidPoints.get(i - 1).x + midPoints.get(i - 1).x;
            p1.y = points.get(i).y - midMidPoints.get(i - 1).y + midPoints.get(i - 1).y;
            p2.x = points.get(i).x - midMidPoints.get(i - 1).x + midPoints.get(i).x;
            p2.y = points.get(i).y - midMidPoints.get(i - 1).y + midPoints.get(i).y;
            mControlPoints.add(p1);
            mControlPoints.add(p2);
        }
    }

    /*
     获得最大值坐标
     @return 点的坐标
*/
    public MyPoint getMaxPoint() {
        // Smallest pixel y is the highest value; it scans every entry of mPoints, including
        // control points after init. It returns the first such entry as a new point, or null when
        // empty.
        if (mPoints.size() > 0) {
            double yValue = mPoints.get(0).y;
            double xValue = mPoints.get(0).x;
            for (int i = 0; i < mPoints.size(); i++) {
                if (yValue > mPoints.get(i).y) {
                    yValue = mPoints.get(i).y;
                    xValue = mPoints.get(i).x;
                }
            }
            SLog.e("max", xValue + " " + yValue);
            return new MyPoint(xValue, yValue);
        } else
            return null;
    }

    /*
    获得最小值坐标
    @return 点的坐标
*/
    public MyPoint getMinPoint() {
        if (mPoints.size() > 0) {
            // Starts from the getMaxPoint result, which is computed and logged twice, then
            // searches for the largest pixel y, the lowest value.
            double yValue = getMaxPoint().y;
            double xValue = getMaxPoint().x;
            for (int i = 0; i < mPoints.size(); i++) {
                if (yValue < mPoints.get(i).y) {
                    yValue = mPoints.get(i).y;
                    xValue = mPoints.get(i).x;
                }
            }
            SLog.e("min", xValue + " " + yValue);
            return new MyPoint(xValue, yValue);
        } else
            return null;
    }

    public double getMaxPointXalix() {
        // A position that is not above 0 is reported as 0.0.
        if (maxValueXPX > 0) {
            return maxValueXPX;
        } else {
            return 0.0;
        }
    }

    public double getMinPointXalix() {
        if (minValueXPX > 0) {
            return minValueXPX;
        } else {
            return 0.0;
        }
    }

    /**
     * Column width and point pixels are computed in init, so they follow a new size only after
     * init runs again; the grid lines and labels read the fields at each draw.
     */
    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }


    /**
     * Draws count + 1 lines, evenly spaced and offset by half a gap; the middle one is dashed and
     * thicker.
     */
    public void drawAlixLineParallelX(Canvas canvas, int count) {
        paintForXalix.reset();
        paintForXalix.setColor(Color.rgb(225, 225, 225));
        paintForXalix.setStrokeWidth(2);
        Paint paint = new Paint();
        for (int i = 0; i < count + 1; i++) {
            //中间的横向平行XY轴线
            if (i == (count + 1) / 2) {
                paintForXalix.setStrokeWidth(3);
                // Dash of 10 px on and 3 px off, with a phase of 1.
                PathEffect effects = new DashPathEffect(new float[]{10, 3, 10, 3}, 1);
                Path path = new Path();
                //设置为直线，有效
                paintForXalix.setStyle(Paint.Style.STROKE);
                paintForXalix.setPathEffect(effects);
                // Integer arithmetic: height 600 and count 4 give a spacing of 120 and an offset
                // of 60, so lines fall at 60, 180, 300, 420 and 540.
                path.moveTo(0, (mScreenHeight / (count + 1) * i) + (mScreenHeight / ((count + 1) * 2)));
                path.lineTo(mScreenWidth, (mScreenHeight / (count + 1) * i) + (mScreenHeight / ((count + 1) * 2)));
                canvas.drawPath(path, paintForXalix);
            } else {
                //其他XY轴线
                paintForXalix.setStrokeWidth(1);
                canvas.drawLine(0,
                        (mScreenHeight / (count + 1) * i) + (mScreenHeight / ((count + 1) * 2)),
                        mScreenWidth,
                        (mScreenHeight / (count + 1) * i) + (mScreenHeight / ((count + 1) * 2)),
                        paintForXalix);
            }
        }
    }

    //         画所有点
    private void drawPoints(Canvas canvas) {
        // Reads mPointsCopy, so only data points get a dot of radius 5 px, not control points.
        mPaint.reset();
        mPaint.setStrokeWidth(POINTWIDTH / 2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(255, 143, 0));    //画笔颜色
        for (int i = 0; i < mPointsCopy.size(); i++) {
            canvas.drawCircle((float) mPointsCopy.get(i).x, (float) (mPointsCopy.get(i).y), 5, mPaint);
        }

    }


    public void drawRecBackgroudForMaxOrMin(Canvas canvas) {
        paintForXalix.reset();
        paintForXalix.setStyle(Paint.Style.FILL);
        paintForXalix.setColor(Color.rgb(245, 245, 245));


        // The results are discarded here; these calls only log.
        getMinPoint();
        getMaxPoint();
        if (isMonth) {
            maxValueXPX = ((double) (maxIndexInXalix) + 1.0 / 2.0) * widthPerPoint + 60;
            minValueXPX = ((double) (minIndexInXalix) + 1.0 / 2.0) * widthPerPoint + 60;
            // Each rectangle fills the whole column and runs from the top to the bottom grid line,
            // height / (2 * (lineCount + 1)) from each edge; e.g. 60 to 540 for height 600.
            canvas.drawRect(new RectF(maxIndexInXalix * widthPerPoint + 60,
                            (mScreenHeight / ((lineCount + 1) * 2)),
                            (maxIndexInXalix + 1) * widthPerPoint + 60,
                            mScreenHeight - (mScreenHeight / ((lineCount + 1) * 2))),
                    paintForXalix);
            //最小值所在列的背景
            canvas.drawRect(new RectF(minIndexInXalix * widthPerPoint + 60,
                            (mScreenHeight / ((lineCount + 1) * 2)),
                            (minIndexInXalix + 1) * widthPerPoint + 60,
                            mScreenHeight - (mScreenHeight / ((lineCount + 1) * 2))),
                    paintForXalix);

        } else {
            maxValueXPX = ((double) (maxIndexInXalix) + 1.0 / 2.0) * widthPerPoint;
            minValueXPX = ((double) (minIndexInXalix) + 1.0 / 2.0) * widthPerPoint;
            canvas.drawRect(new RectF(maxIndexInXalix * widthPerPoint,
                            (mScreenHeight / ((lineCount + 1) * 2)),
                            (maxIndexInXalix + 1) * widthPerPoint,
                            mScreenHeight - (mScreenHeight / ((lineCount + 1) * 2))),
                    paintForXalix);
            //最小值所在列的背景
            canvas.drawRect(new RectF(minIndexInXalix * widthPerPoint,
                            (mScreenHeight / ((lineCount + 1) * 2)),
                            (minIndexInXalix + 1) * widthPerPoint,
                            mScreenHeight - (mScreenHeight / ((lineCount + 1) * 2))),
                    paintForXalix);

        }
    }

    public void drawXliaxLabel(Canvas canvas) {
        mPaint.reset();
        mPaint.setColor(Color.rgb(153, 153, 153));
        mPaint.setTextSize(30);
        mPaint.setStrokeWidth(20);
        if (!isMonth) {
            for (int i = 0; i < xValueList.size(); i++) {
                // Computed in double from the full width rather than from the truncated
                // widthPerPoint, 0.45 of a column in; the baseline sits 20 px above the bottom.
                canvas.drawText(xValueList.get(i), (float) (((double) (i) + 0.45D) * (double) mScreenWidth / (double) xValueList.size()),
                        mScreenHeight - 20, mPaint);
            }
        } else {
            // Labels 0, 3, 6 and so on while i < size - 1; the first is moved 0.45 of a column in,
            // the rest sit at their column's left edge.
            for (int i = 0; i < xValueList.size() - 1; i = i + 3) {
                if (i >= 1) {
                    canvas.drawText(xValueList.get(i), 1.0f * (i * ((float) (mScreenWidth - 120) / xValueList.size()) + 60), mScreenHeight - 20, mPaint);
                } else {
                    canvas.drawText(xValueList.get(i), 1.0f * (((float) (i) + 0.45F) * ((float) (mScreenWidth - 120) / xValueList.size()) + 60), mScreenHeight - 20, mPaint);
                }
            }
            // With 28 entries the loop stops at 24, because 27 < 27 fails, so the literal "28"
            // goes at column 27. With 31 the loop reaches 27 and "31" goes at column 29. Other
            // sizes get no extra label.
            if (xValueList.size() == 28) {
                canvas.drawText("28", 1.0f * (((float) (mScreenWidth - 120) / xValueList.size()) * 27 + 60), mScreenHeight - 20, mPaint);
            }
            if (xValueList.size() == 31) {
                canvas.drawText("31", 1.0f * (((float) (xValueList.size() - 2) * (float) (mScreenWidth - 120) / xValueList.size()) + 60), mScreenHeight - 20, mPaint);
            }
        }
    }

    public void setMonthFlag(boolean flag) {
        isMonth = flag;
    }


    private void drawCurveAndPoints(Canvas canvas) {
        mPaint.setStrokeWidth(LINEWIDTH); // 设置画笔宽度
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setColor(getResources().getColor(R.color.top_indicator_textcolor)); // 设置画笔颜色
        // The later calls override LINEWIDTH, so the curve is drawn 4 px wide.
        mPaint.setStrokeWidth(LINEWIDTH * 2);
        mPath.reset();
        mPaint.setStrokeWidth(LINEWIDTH * 2);
        List<MyPoint> besselPoints = mPoints;
        // For n data points, mPoints now has 3n - 2 entries with anchors at multiples of 3, and
        // each cubicTo uses the two entries before an anchor as controls. E.g. 3 points give 7
        // entries with anchors at 0, 3 and 6. With one point only moveTo runs and nothing shows.
        for (int i = 0; i < besselPoints.size(); i += 3) {
            if (i == 0) {
                mPath.moveTo((float) besselPoints.get(i).x, (float) besselPoints.get(i).y);
            } else {
                mPath.cubicTo((float) besselPoints.get(i - 2).x, (float) besselPoints.get(i - 2).y,
                        (float) besselPoints.get(i - 1).x, (float) besselPoints.get(i - 1).y,
                        (float) besselPoints.get(i).x, (float) besselPoints.get(i).y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private List<MyPoint> computeBesselPoints(List<MyPoint> _points) {
        List<MyPoint> besselPoints = _points;
        // The copy is needed because _points, which is mPoints itself, is cleared and refilled
        // below.
        List<MyPoint> points = new ArrayList<>();
        for (MyPoint p : besselPoints) {
            points.add(p);
        }
        // With fewer than two points there is no neighbour to aim controls at, so the list is
        // returned unchanged.
        if (points.size() < 2)
            return besselPoints;
        besselPoints.clear();
        for (int i = 0; i < points.size(); ++i) {
            if (i == 0 || i == points.size() - 1) {
                computeUnMonotonePoints(i, points, besselPoints);
            } else {
                MyPoint p0 = points.get(i - 1);
                MyPoint p = points.get(i);
                MyPoint p1 = points.get(i + 1);
                // A product of 0 or more means p is a peak, a valley or level with a neighbour, so
                // it gets a horizontal tangent; otherwise p lies strictly between its neighbours
                // and gets a sloped one.
                if ((p.y - p0.y) * (p.y - p1.y) >= 0) {
                    computeUnMonotonePoints(i, points, besselPoints);
                } else {
                    computeMonotonePoints(i, points, besselPoints);
                }
            }
        }

        return besselPoints;
    }

    /**
     * Controls sit one third of the x gap away at the anchor's own y, which gives a horizontal
     * tangent so the curve does not bulge past a peak. The float 0.33f widened to double is not
     * exactly 0.33.
     */
    private void computeUnMonotonePoints(int index, List<MyPoint> points, List<MyPoint> besselPoints) {
        if (index == 0) {
            MyPoint p0 = points.get(0);
            MyPoint p1 = points.get(1);
            besselPoints.add(p0);
            double pax = p0.x + (p1.x - p0.x) * 0.33f;
            double pay = p0.y;
            besselPoints.add(new MyPoint(pax, pay));
        } else if (index == points.size() - 1) {
            MyPoint p0 = points.get(index - 1);
            MyPoint p1 = points.get(index);
            double pax = p1.x - (p1.x - p0.x) * 0.33f;
            double pay = p1.y;
            besselPoints.add(new MyPoint(pax, pay));
            besselPoints.add(p1);
        } else {
            MyPoint p0 = points.get(index - 1);
            MyPoint p1 = points.get(index);
            MyPoint p2 = points.get(index + 1);
            double pax = p1.x - (p1.x - p0.x) * 0.33f;
            double pay = p1.y;
            besselPoints.add(new MyPoint(pax, pay));
            besselPoints.add(p1);
            pax = p1.x + (p2.x - p1.x) * 0.33f;
            pay = p1.y;
            besselPoints.add(new MyPoint(pax, pay));
        }
    }

    private void computeMonotonePoints(int index, List<MyPoint> points, List<MyPoint> besselPoints) {
        MyPoint ppre0 = points.get(index - 1);
        MyPoint pcur = points.get(index);
        MyPoint ppre1 = points.get(index + 1);
        // The neighbours lie in different columns, so the x difference is not 0; their y values
        // differ strictly here, so k is not 0 for the division below.
        float k = (float) ((ppre1.y - ppre0.y) / (ppre1.x - ppre0.x));
        float b = (float) (pcur.y - k * pcur.x);

        // 求pa
        MyPoint pa = new MyPoint();
        // (ppre0.y - b) / k is the x where the tangent line reaches the previous point's height;
        // pa is a third of the way from pcur back to it. Example: p0 (0,300), p (100,200), p1
        // (200,0) give k -1.5, b 350, so pa is about (78, 233).
        pa.x = pcur.x - (pcur.x - (ppre0.y - b) / k) * 0.33f;
        pa.y = k * pa.x + b;
        besselPoints.add(pa);

        // pcur
        besselPoints.add(pcur);

        // 求pb
        MyPoint pb = new MyPoint();
        // pb is a third of the x gap to the next point, on the same line; the example gives about
        // (133, 150.5).
        pb.x = pcur.x + (ppre1.x - pcur.x) * 0.33f;
        pb.y = k * pb.x + b;
        besselPoints.add(pb);
    }


    // 按指定精度相除，四舍五入
    public double div(double v1, double v2, int scale) {
        // BigDecimal.valueOf goes through the decimal string of the double, and the result is
        // rounded half up to scale digits, e.g. div(5, 105, 2) = 0.05. Dividing by zero throws
        // ArithmeticException.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //两个Double数相乘
    public double mul(double v1, double v2) {
        // The product is exact in BigDecimal and rounded only when converted back to double.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.multiply(b2).doubleValue();
    }

    //对两个数进行比较
    public int compareTo(double value1, double value2) {
        // Returns -1, 0 or 1; BigDecimal.compareTo ignores scale, so 0.05 and 0.050 compare equal.
        // NaN or infinite input throws NumberFormatException in valueOf.
        BigDecimal data1 = BigDecimal.valueOf(value1);
        BigDecimal data2 = BigDecimal.valueOf(value2);
        return data1.compareTo(data2);
    }

}
