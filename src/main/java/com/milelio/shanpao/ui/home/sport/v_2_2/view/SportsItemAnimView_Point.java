/*
 * Moves this view from a start point to an end point, optionally bending through a turn point.
 * Along the way it cross-fades its two paints and resizes it from startW/startH toward endW/endH.
 * initPoint, or setTrack with two or three Points, must run before startAnim, because the
 * evaluator reads the stored points and turnFraction. A 1024 ms accelerating ValueAnimator drives
 * it all: its evaluator sets position, alpha and layout size each frame and returns the shared
 * tempPoint.
 */
package com.milelio.shanpao.ui.home.sport.v_2_2.view;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.animation.AccelerateInterpolator;

public class SportsItemAnimView_Point extends SportsItemAnimView {
    boolean hasTurn;//是否有拐点
    float turnFraction;//拐点处占百分比
    Point startPoint, endPoint, turnPoint;
    Point tempPoint = new Point();

    public SportsItemAnimView_Point(Context context) {
        super(context);
    }

    public SportsItemAnimView_Point initPoint(@NonNull Point start, @NonNull Point end, Point turn) {
        startPoint = start;
        endPoint = end;
        turnPoint = turn;
        hasTurn = turn != null;
        if (hasTurn) {
            // This is the share of total path length before the turn, which keeps speed even
            // across both legs. For example, start (0,0), turn (30,40) and end (30,140) give 50 /
            // (50 + 100) = 1/3.
            turnFraction = distance(start, turn) / (distance(start, turn) + distance(turn, end));
        }
        return this;
    }

    @Override
    public SportsItemAnimView setTrack(Object... params) {
        // Fewer than two params leave the track unchanged. A third param is taken as the turn
        // point.
        if (params != null && params.length >= 2) {
            initPoint((Point) params[0], (Point) params[1], params.length == 3 ? ((Point) params[2]) : null);
        }
        return this;
    }

    boolean sizeTurned;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startAnim(Animator.AnimatorListener listener) {
        //输入步骤，输出点
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<Point>() {
            @Override
            public Point evaluate(float fraction, Point startValue, Point endValue) {
                if (hasTurn) {
                    // Each leg is rescaled to 0..1. With turnFraction 1/3, fraction 0.5 gives (0.5
                    // - 1/3) / (2/3) = 0.25 of the second leg, which is (30, 65) in the example
                    // above.
                    if (fraction < turnFraction) {
                        computeNext(fraction / turnFraction, startValue, turnPoint, tempPoint);
                    } else {
                        computeNext((fraction - turnFraction) / (1 - turnFraction), turnPoint, endPoint, tempPoint);
                    }
                } else {
                    computeNext(fraction, startValue, endValue, tempPoint);
                }

                setX(tempPoint.x);
                setY(tempPoint.y);
                if (hasTurn) {
                    // With a turn, alpha stays untouched until 30% of the run, then the paints
                    // cross-fade linearly. At fraction 0.65 both get 127.
                    float picSwitchFraction = .3f;
                    if (fraction >= picSwitchFraction) {
                        float tempFraction = 1 - (fraction - picSwitchFraction) / (1 - picSwitchFraction);
                        abovePaint.setAlpha((int) (255 * tempFraction));
                        belowPaint.setAlpha((int) (255 * (1 - tempFraction)));
                    }
                } else {
                    abovePaint.setAlpha((int) (255 * (1 - fraction)));
                    belowPaint.setAlpha((int) (255 * (fraction)));
                }

                if (hasTurn) {
                    float scaleFraction = 0.5f;
                    if (fraction >= scaleFraction) {
                        // On the first frame past halfway, the current size overwrites startW and
                        // startH. The second half then interpolates from the size reached so far.
                        if (!sizeTurned) {
                            startW = getWidth();
                            startH = getHeight();
                        }
                        sizeTurned = true;
                        float tempFraction = (fraction - scaleFraction) / (1 - scaleFraction);
                        getLayoutParams().width = (int) (startW + (endW - startW) * tempFraction);
                        getLayoutParams().height = (int) (startH + (endH - startH) * tempFraction);
                        requestLayout();
                    } else {
                        sizeTurned = false;
                        // Before halfway the size moves only 70% as fast, reaching 35% of the
                        // change at fraction 0.5.
                        getLayoutParams().width = (int) (startW + (endW - startW) * fraction * 0.7);
                        getLayoutParams().height = (int) (startH + (endH - startH) * fraction * 0.7);
                        requestLayout();
                    }
                } else {
                    getLayoutParams().width = (int) (startW + (endW - startW) * fraction);
                    getLayoutParams().height = (int) (startH + (endH - startH) * fraction);
                    requestLayout();
                }

                return tempPoint;
            }
        }, startPoint, endPoint);
        valueAnimator.setDuration(1024);
        valueAnimator.addListener(listener);
        // The fraction given to evaluate is already shaped by this interpolator, so motion, fades
        // and resizing all speed up toward the end.
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.start();
    }

    float distance(Point point, Point point1) {
        int x = Math.abs(point.x - point1.x);
        int y = Math.abs(point.y - point1.y);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Writes the linear interpolation into the given Point. The int casts truncate toward zero.
     */
    void computeNext(float fraction, Point startValue, Point endValue, Point tempPoint) {
        tempPoint.x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
        tempPoint.y = (int) (startValue.y + (endValue.y - startValue.y) * fraction);
    }
}
