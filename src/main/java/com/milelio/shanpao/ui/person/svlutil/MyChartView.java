/*
 * Draws a weekly line chart with up to three distinctly coloured series over seven weekday
 * columns. SetTuView supplies the series, the axis step and the minimum. onDraw then draws the
 * dashed horizontal grid with its value labels, the weekday labels, and each series as joined
 * segments with a dot at both ends. The column x positions computed for the weekday labels are
 * reused by getpoints, so each point lines up under its day. A background colour or resource set
 * through setC or setResid is applied at the start of each draw.
 */
package com.milelio.shanpao.ui.person.svlutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class MyChartView extends View {
    private int min;
    private List<Point[]> mPoints = new ArrayList<Point[]>();
    /**
     * Plot height, set from the view height on the first draw only and kept afterwards.
     */
    int bheight = 0;
    List<List<Integer>> yAllDate = new ArrayList<List<Integer>>();
    private String[] yDate = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * After SetTuView runs, this holds the axis span above min rather than the top value.
     */
    int totalvalue = 3;//y轴刻度总和
    int pjvalue = 1;//单个刻度值
    int margint = 15;// 起始y值
    int marginb = 60;// 底部预留下标空间
    int bgColor = 0;
    int resid = 0;
    Boolean isylineshow;

    public MyChartView(Context ct, AttributeSet attrs, int defStyle) {
        super(ct, attrs, defStyle);
        this.context = ct;
    }

    public MyChartView(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        this.context = ct;
    }

    public MyChartView(Context ct) {
        super(ct);
        this.context = ct;
    }

    /**
     * Stores state without requesting a redraw; with totalvalue 10 and min 2 the stored span is 8.
     */
    public void SetTuView(List<List<Integer>> yDate, int totalvalue, int pjvalue, Boolean isylineshow, int min) {
        this.yAllDate = yDate;
        this.pjvalue = pjvalue;
        this.isylineshow = isylineshow;
        this.min = min;
        this.totalvalue = totalvalue - min;
    }

    Context context;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgColor != 0) {
            setbg(bgColor);
        }
        if (resid != 0) {
            setBackgroundResource(resid);
        }
        int height = getHeight();
        if (bheight == 0) {
            bheight = getHeight() - 100;
        }
        SLog.d("height_v", String.valueOf(height));
        int width = getWidth();
        int blwidh = dip2px(context, 50);
        // Number of grid steps: with span 10 and pjvalue 2 it is 5, giving six lines labelled min,
        // min+2 up to min+10. It must be at least 1, since bheight is divided by it.
        int pjsize = totalvalue / pjvalue;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);

        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(context.getResources().getColor(R.color.white65));

        Path path = new Path();
        PathEffect effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        paint.setPathEffect(effects);
        for (int i = 0; i < pjsize + 1; i++) {
            // Lines start at two thirds of the 50dp left margin; each step rises bheight/pjsize
            // pixels and is shifted down by margint.
            path.moveTo(blwidh / 3 * 2, bheight - bheight / pjsize * i + margint);
            path.lineTo(width - 20, bheight - bheight / pjsize * i + margint);
            canvas.drawPath(path, paint);
            drawline(String.valueOf(pjvalue * i + min), blwidh / 2, bheight - bheight / pjsize * i + margint + 13, canvas);
        }
        ArrayList<Integer> xlist = new ArrayList<Integer>();
        paint.setColor(Color.GRAY);
        for (int i = 0; i < yDate.length; i++) {
            // Seven equal columns after the left margin; the same x values become point positions,
            // so a series may hold at most seven values.
            xlist.add((width - blwidh) / yDate.length * i + blwidh);
            drawline(yDate[i], (width - blwidh) / yDate.length * i + blwidh, getHeight() - 10, canvas);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        mPoints.clear();
        for (int i = 0; i < yAllDate.size(); i++) {
            mPoints.add(getpoints(yAllDate.get(i), xlist, totalvalue, bheight));
        }
        // Series 0, 1 and 2 get green, yellow and blue; any further series keeps the previous
        // colour. Each series needs at least one value for the end dots.
        for (int j = 0; j < yAllDate.size(); j++) {
            if (j == 0) {
                paint.setColor(context.getResources().getColor(R.color.pb_green));
            } else if (j == 1) {
                paint.setColor(context.getResources().getColor(R.color.bx_yellow));
            } else if (j == 2) {
                paint.setColor(context.getResources().getColor(R.color.qx_blue));
            }
            paint.setStrokeWidth(4);
            drawline(mPoints.get(j), canvas, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mPoints.get(j)[0].x, mPoints.get(j)[0].y, 8, paint);//开始圆点
            canvas.drawCircle(mPoints.get(j)[mPoints.get(j).length - 1].x, mPoints.get(j)[mPoints.get(j).length - 1].y, 8, paint);//结束圆点
        }
    }

    /**
     * Joins consecutive points; a series with fewer than two points draws no segment.
     */
    private void drawline(Point[] ps, Canvas canvas, Paint paint) {
        Point startp = new Point();
        Point endp = new Point();
        for (int i = 0; i < ps.length - 1; i++) {
            startp = ps[i];
            endp = ps[i + 1];
            canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
        }
    }

    /**
     * Maps each value to a pixel y measured down from the plot top, with x taken from the matching
     * column.
     */
    private Point[] getpoints(List<Integer> values, ArrayList<Integer> xlist, int max, int h) {
        Point[] points = new Point[values.size()];
        for (int i = 0; i < values.size(); i++) {
            // max is the axis span above min, and values are divided by 1000. With h 400, min 0,
            // span 10 and value 5000, ph is 200.
            int ph = h - ((values.get(i) - min * 1000) * h / max)/1000;
            points[i] = new Point(xlist.get(i), margint + ph);
        }
        return points;
    }

    /**
     * Draws text centred on x in size 35 and white65; it draws no line.
     */
    private void drawline(String text, int x, int y, Canvas canvas) {
        Paint p = new Paint();
        p.setAlpha(255);
        p.setTextSize(35);
        p.setColor(context.getResources().getColor(R.color.white65));
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, p);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 50dp at density 3 gives 150.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px, rounded the same way.
     */
    public int px2dip(Context context, float pxValue) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 设置图表背景色
     */
    public void setbg(int color) {
        this.setBackgroundColor(color);
    }

    /**
     * This colour is applied through setbg on each draw, and only when it is non-zero.
     */
    public int getC() {
        return bgColor;
    }

    public void setC(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getResid() {
        return resid;
    }

    /**
     * A non-zero resource id is applied as the background on each draw.
     */
    public void setResid(int resid) {
        this.resid = resid;
    }

}
