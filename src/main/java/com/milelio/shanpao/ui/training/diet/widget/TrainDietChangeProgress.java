/*
 * Draws a rounded horizontal bar filled in proportion to a progress value, where 100 fills the
 * track, and animates the fill whenever a new value is set. setProgress starts a worker thread
 * that walks animateProgress one unit every 20 ms from the previous target to the new one,
 * interrupting any walk still running. Each step passes through mHandler, which stores the value
 * and requests a redraw. onDraw reads only animateProgress, so the bar shows the animated value
 * rather than the final one.
 */
package com.milelio.shanpao.ui.training.diet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

/**
 * 描述：饮食计划进度条
 *
 */

public class TrainDietChangeProgress extends View {

    /**
     * 最大值
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * 热量摄入超过今日推荐值的颜色
     */
    private static final int OVER_COLOR = 0xFFFF8F00;

    /**
     * 计划结束后的颜色
     */
    private static final int DIET_PLAN_OVER_COLOR = 0xFFFF0B0B;
    /**
     * 热量摄入少于今日推荐值摄入的颜色
     */
    private static final int TAKE_COLOR = 0xFFFF8F00;
    /**
     * 背景线
     */
    private static final int BG_COLOR = 0xFFF5F5F5;
    /**
     * 背景线画笔
     */
    private Paint bgPaint;
    /**
     * 主画笔
     */
    private Paint mainPaint;
    /**
     * 进度
     */
    private int progress = 0;
    /**
     * 上一次的进度
     */
    private int preProgress = 0;
    /**
     * 线高度
     */
    private int lineHeight;
    /**
     * 控制当前的进度条显示的颜色
     */
    private boolean isOverDifferentColor = false;

    /**
     * 动画进度
     */
    private int animateProgress;

    /**
     * Measured width; the track spans it minus half of mHeight at each end.
     */
    private int mWidth;

    /**
     * Fixed at 7dp in initParams and used as the bar's inset and vertical center.
     */
    private int mHeight;

    /**
     * 当前正在运行的动画线程
     */
    private Thread animationThread;

    public void setIsDisplayOver(boolean isOverDifferentColor) {
        // Takes effect on the next draw; no redraw is requested here.
        this.isOverDifferentColor = isOverDifferentColor;
    }

    /**
     * 设置进度并启动动画
     * @param pro 进度条
     */
    public void setProgress(int pro) {
        // The new walk starts from the previous target, not from the value on screen.
        preProgress = progress;
        progress = pro;
        if (animationThread != null) {
            // The old thread stops at its next loop check or sleep.
            animationThread.interrupt();
        }
        animationThread = new Thread(new AnimationThread(preProgress, progress));
        animationThread.start();

    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what carries the progress step, not a message type.
            animateProgress = msg.what;
            //调用ui线程重绘。
            postInvalidate();
        }

    };


    /**
     * 通过Runnable启动新线程
     *
     */
    private class AnimationThread implements Runnable {

        private final int from;
        private final int to;

        AnimationThread(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void run() {
            // One Message is reused for every step.
            Message message = new Message();

            if (from < to) {
                // Both bounds are inclusive, so 30 to 80 produces 51 steps, about one second.
                for (int i = from; i <= to && !Thread.currentThread().isInterrupted(); i++) {
                    message.what = i;
                    // Called directly on this worker thread rather than sent through the queue, so
                    // the redraw goes through postInvalidate.
                    mHandler.handleMessage(message);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        // An interrupt during sleep ends the walk at once.
                        return;
                    }

                }
            } else {
                for (int i = from; i >= to && !Thread.currentThread().isInterrupted(); i--) {
                    message.what = i;
                    mHandler.handleMessage(message);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }

                }
            }
        }

    }

    public TrainDietChangeProgress(Context context) {
        super(context);
        initParams();
    }

    public TrainDietChangeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams();
    }

    public TrainDietChangeProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParams();
    }

    /**
     * 初始化画笔和尺寸
     */
    private void initParams() {
        lineHeight = DisplayUtils.dp2px(5);
        mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(BG_COLOR);
        bgPaint.setStrokeWidth(lineHeight);
        mainPaint.setStrokeWidth(lineHeight);
        mainPaint.setColor(OVER_COLOR);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps add half the stroke width past each end point.
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        mHeight  = DisplayUtils.dp2px(7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        /*获取宽度的测量值*/
        mWidth = MeasureSpec.getSize(widthMeasureSpec);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //当前的进度条背景----依据 MAX_PROGRESS
        canvas.drawLine(mHeight/2, mHeight/2,mWidth-mHeight/2, mHeight/2, bgPaint);
        //进度条当前进度---- 依据 progress
        if (animateProgress < MAX_PROGRESS) {
            mainPaint.setColor(TAKE_COLOR);
        } else {
            mainPaint.setColor(OVER_COLOR);
        }
        /*计划结束后的颜色*/
        if ( isOverDifferentColor) {
            mainPaint.setColor(DIET_PLAN_OVER_COLOR);
        }
        /*无食物加入，不显示底图   因后面底图为圆角，当画线小于边框半径时，画面显示不正确*/
        if (animateProgress < 5) {
            // Values 1 to 4, and any negative value, draw a fixed 5% stub; 0 draws no fill.
            if (animateProgress != 0) {
                canvas.drawLine(mHeight/2, mHeight/2, mWidth*0.05f-mHeight/2, mHeight/2, mainPaint);
            }
        } else if (animateProgress < 100) {
            // Example: width 400px, mHeight 14px and value 50 end the fill at 400 × 0.5 − 7 = 193.
            canvas.drawLine(mHeight/2, mHeight/2, mWidth * ((float)animateProgress / (float)100.0) - mHeight/2, mHeight/2, mainPaint);
        } else if (animateProgress >= 100) {
            // Values of 100 or more fill the whole track.
            canvas.drawLine(mHeight/2, mHeight/2, mWidth - mHeight/2, mHeight/2, mainPaint);
        }

    }

}
