/*
 * Draws a recorded route onto a caller-supplied bitmap. Stroke width and the two colours can be
 * set before calling draw. draw converts each point's latitude and longitude to pixels through
 * MapCoordToVector built from the bitmap size and a bounding box, such as the one
 * RunUtil.getRunPathsRegion produces. It then joins consecutive points with straight lines, grey
 * dashed for a segment ending at a point whose S is positive and solid in the line colour
 * otherwise.
 */
package com.milelio.shanpao.core.sport.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;

import com.milelio.shanpao.common.map.MapCoordToVector;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;

import java.util.List;

public class BitmapDrawRunPath {

    private int strokeWidth = 4;//线宽 像素
    private int lineColor = Color.argb(255, 252, 84, 87);//线条颜色 ARGB
    private int dashLineColor = Color.argb(255, 124, 124, 124);//暂停线条颜色 ARGB

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getDashLineColor() {
        return dashLineColor;
    }

    public void setDashLineColor(int dashLineColor) {
        this.dashLineColor = dashLineColor;
    }

    /**
     * Draws only when there are at least two points and a bitmap; it paints directly into that
     * bitmap and returns false in every case.
     */
    public boolean draw(List<RunPaths> runPaths, Bitmap bitmap, double topLat, double bottomLat, double leftLon, double rightLon) {

        if (runPaths != null && runPaths.size() >= 2 && bitmap != null) {

            Paint linePaint = new Paint(Paint.DITHER_FLAG);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(getStrokeWidth());
            linePaint.setColor(getLineColor());
            linePaint.setAntiAlias(true);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 虚线设置
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setColor(getDashLineColor());
            paint.setStrokeWidth(getStrokeWidth());
            // Dash pattern of 8 px drawn and 8 px gap, starting 1 px into the pattern.
            PathEffect effects = new DashPathEffect(new float[]{8, 8}, 1);
            paint.setPathEffect(effects);

            Canvas canvas = new Canvas(bitmap);
            // Each point below is converted through this mapper into pixel x and y within the
            // given latitude and longitude box.
            MapCoordToVector toVector = new MapCoordToVector(bitmap.getWidth(), bitmap.getHeight(), topLat, bottomLat, leftLon, rightLon);

            RunPaths preRunPaths = runPaths.get(0);
            for (int i = 1; i < runPaths.size(); i++) {
                RunPaths runPath = runPaths.get(i);

                // New Point objects per segment; the start point is converted again on each pass
                // rather than carried over.
                Point prePoint = new Point();
                Point point = new Point();

                toVector.getVectorPoint(preRunPaths.getLat(), preRunPaths.getLon(), prePoint);
                toVector.getVectorPoint(runPath.getLat(), runPath.getLon(), point);


                // The style is chosen by the segment's end point, so a dashed line is the segment
                // leading into a point with S > 0.
                if (runPath.getS() > 0) {
                    canvas.drawLine(prePoint.x, prePoint.y, point.x, point.y, paint);
                } else {
                    canvas.drawLine(prePoint.x, prePoint.y, point.x, point.y, linePaint);
                }

                // The end point becomes the next segment's start, so segments join without gaps.
                preRunPaths = runPath;
            }

        }

        return false;
    }

}
