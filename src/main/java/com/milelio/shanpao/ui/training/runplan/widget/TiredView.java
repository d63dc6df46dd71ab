/*
 * Lets the user pick one of three fatigue levels by dragging or flinging a thumb along a
 * horizontal bitmap track. Level 2 is the left stop, 1 the middle and 0 the right stop; onLayout
 * derives the stops and the two thresholds between them from the track rectangle. Touch moves
 * update currentPosition and currentStatus. Release snaps to a stop through postTo, which steps
 * the thumb every 16 ms with a Runnable kept in snapStep so that a new touch can cancel it. onDraw
 * paints the track, the level icon at the thumb and a level label above it. setCurrentStatus
 * instead drives the label and position from a level given from outside.
 */
package com.milelio.shanpao.ui.training.runplan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;

/**
 * 滚动选择疲劳度控件
 */
public class TiredView extends View {
    private RectF progressRectf;
    private Bitmap mHardBitmap;
    private Bitmap mNormalBitmap;
    private Bitmap mEasyBitmap;
    private Bitmap mHardIcon;
    private Bitmap mNormalIcon;
    private Bitmap mEasyIcon;
    private Bitmap mUncheckedProgress;
    private Bitmap mCheckedProgress;

    private VelocityTracker mVelocityTracker;
    private static final int SCROLL_SPEED = 3; // 滚动速度，每1ms滚动多少
    /**
     * Boundaries between levels, set in onLayout. An x at or left of the first is level 2, an x
     * below the second is level 1, and anything else is level 0.
     */
    private float firstThresholdValue;
    private float secondThresholdValue;
    /**
     * Clamp range for the thumb, which is also the left and right stop.
     */
    private float maxPosition;
    private float minPosition;
    /**
     * 0, 1 or 2; reset to the middle on every layout pass.
     */
    private int currentStatus = 1;
    private float currentPosition;
    boolean isScrolling = false;
    /**
     * Pending animation step, removed when a new touch lands.
     */
    private Runnable snapStep;
    private boolean isCanChoose = true;

    /**
     * Level passed to setCurrentStatus. Once fromRunPlanHome is set, drawTextBitmap uses it in
     * place of currentStatus.
     */
    private int fatigueValue;
    private boolean fromRunPlanHome;

    public TiredView(Context context) {
        super(context);
        initRes();
    }

    public TiredView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRes();
    }

    public TiredView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRes();
    }

    private void initRes() {
        mHardBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_hard)).getBitmap();
        mNormalBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_normal)).getBitmap();
        mEasyBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_easy)).getBitmap();

        mHardIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_hard_icon)).getBitmap();
        mNormalIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_normal_icon)).getBitmap();
        mEasyIcon = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_easy_icon)).getBitmap();

        mUncheckedProgress = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_progress_unchosen)).getBitmap();
        mCheckedProgress = ((BitmapDrawable) getResources().getDrawable(R.drawable.runplan_tired_progress_chosen)).getBitmap();
        // The 15dp bottom padding equals the gap the drawing code leaves below the icon.
        setPadding(0, 0, 0, DisplayUtils.dp2px(15));
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The track rectangle is built once, from the first layout's size, and later layouts reuse
        // it. It is inset 15dp on each side, and its top sits 15dp plus half an easy icon plus 5dp
        // above the bottom.
        if (progressRectf == null) {
            float top1 = getHeight() - DisplayUtils.dp2px(15) - mEasyIcon.getHeight() / 2.0f - DisplayUtils.dp2px(5);
            progressRectf = new RectF(DisplayUtils.dp2px(15), top1, getWidth() - DisplayUtils.dp2px(15), top1 + mUncheckedProgress.getHeight());
        }
        // Thresholds sit a quarter of the track width either side of center. Width 400 and track
        // 370 give (400 - 185) / 2 = 107.5 and 292.5.
        firstThresholdValue = (getWidth() - progressRectf.width() / 2) / 2f;
        secondThresholdValue = (getWidth() + progressRectf.width() / 2) / 2f;
        // Each layout pass puts the thumb back on the middle level.
        currentStatus = 1;
        currentPosition = getWidth() / 2f;
        // The left stop is 5dp in from the track start, and the right stop is exactly at its end;
        // at density 1 with width 400 these are 20 and 385.
        minPosition = (getWidth() - progressRectf.width()) / 2f + DisplayUtils.dp2px(5);
        maxPosition = (getWidth() + progressRectf.width()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always 100dp, whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtils.dp2px(100), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isCanChoose) { // 不可以选择时，直接将事件返回false
            return false;
        }
        // Keeps scrolling parents from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the finger but is kept between the stops, and a slide still
                // running from an earlier release stops. Status is taken from the raw x.
                removeCallbacks(snapStep);
                currentPosition = formatPosition(x);
                currentStatus = calculationDestination(x);
                invalidate();
                break;
            case MotionEvent.ACTION_UP: {
                VelocityTracker velocityTracker = this.mVelocityTracker;
                // Units of 1000 give velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                // A fling faster than 500 px/s moves one level in its direction wherever the
                // finger lifts. Rightwards lowers the number, toward easy on the right. From level
                // 0 a right fling gives -1, which snapToPosition clamps back to 0.
                if (xVelocity > 500) {
                    currentStatus--;
                } else if (xVelocity < -500) {
                    currentStatus++;
                } else {
                    // Slow release takes the level under the finger, judged by the raw x.
                    currentStatus = calculationDestination(x);
                }
                snapToPosition(currentStatus, true);

                // The tracker is released on up and cancel, so the next down obtains a fresh one.
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                // Cancel snaps to the level at the last x, ignoring velocity.
                currentStatus = calculationDestination(x);
                snapToPosition(currentStatus, true);
                if (this.mVelocityTracker != null) {
                    this.mVelocityTracker.recycle();
                    this.mVelocityTracker = null;
                }
                break;
        }
        // Every event that dispatch lets through is consumed.
        return true;
    }

    /**
     * Clamps x into [minPosition, maxPosition].
     */
    private float formatPosition(float x) {
        if (x > maxPosition) {
            return maxPosition;
        } else if (x < minPosition) {
            return minPosition;
        } else {
            return x;
        }
    }

    /**
     * With thresholds 107.5 and 292.5, x 107.5 gives 2, 200 gives 1 and 292.5 gives 0.
     */
    private int calculationDestination(float stopX) {
        if (stopX <= firstThresholdValue) {
            return 2;
        }
        if (stopX < secondThresholdValue) {
            return 1;
        }
        return 0;
    }

    // 评价状况
    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Only records the level for the label. currentStatus, which getCurrentStatus and drawIcon
     * read, is left as it is, and no redraw is requested.
     */
    public void setCurrentStatus(int currentStatus) {
        this.fromRunPlanHome = true;
        this.fatigueValue = currentStatus;
    }

    public void snapToPosition(int destination, boolean isSmooth) {
        // Levels outside 0..2 are clamped, so a fling past an end stays on that end's stop.
        int evaluation = Math.max(Math.min(destination, 2), 0);
        float desPosition = 0;
        switch (evaluation) {
            case 2: {
                desPosition = minPosition;
                break;
            }
            case 1: {
                desPosition = getWidth() / 2f;
                break;
            }
            case 0: {
                desPosition = maxPosition;
            }
        }
        if (isSmooth) {
            postTo(desPosition);
        } else {
            currentPosition = desPosition;
            invalidate();
        }
        // The level changes at once, before any animation finishes.
        currentStatus = evaluation;
    }

    private void postTo(float morePosition) {
        // Moves 48 px per step (SCROLL_SPEED times a 16 ms frame), clamped to the stops, and jumps
        // to the target once the gap is under one step. From 100 toward 200 it goes to 148, then
        // 196; that gap of 4 is below 48, so it lands on 200 and the chain stops.
        float grow = morePosition > currentPosition ? (SCROLL_SPEED * 16) : (-SCROLL_SPEED * 16);
        currentPosition = formatPosition(currentPosition + grow);
        if (Math.abs(morePosition - currentPosition) < Math.abs(grow)) {
            currentPosition = morePosition;
        }
        invalidate();
        if (!FloatUtils.isEquals(currentPosition, morePosition)) {
            isScrolling = true;
            // Keeping the Runnable in snapStep lets the next touch remove it.
            postDelayed(snapStep = () -> postTo(morePosition), 16);
        } else {
            isScrolling = false;
        }
    }

    /**
     * @param isCanChoose 是否可选
     */
    public void setIsCanChoose(boolean isCanChoose) {
        // Turning choice off makes dispatchTouchEvent drop touches, hides the icon and swaps the
        // track bitmap.
        if (this.isCanChoose != isCanChoose) {
            this.isCanChoose = isCanChoose;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
        if (isCanChoose) {
            drawIcon(canvas);
        }
        drawTextBitmap(canvas);
    }

    private void drawTextBitmap(Canvas canvas) {
        Bitmap bitmap = mNormalBitmap;
        float offest = 0;
        int evaluation;
        // A level from setCurrentStatus also moves currentPosition to that level's stop on every
        // draw, overriding any drag position.
        if (fromRunPlanHome) {
            evaluation = fatigueValue;
            switch (evaluation) {
                case 2: {
                    currentPosition = minPosition;
                    break;
                }
                case 1: {
                    currentPosition = getWidth() / 2f;
                    break;
                }
                case 0: {
                    currentPosition = maxPosition;
                }
            }
        } else {
            evaluation = currentStatus;
        }
        // Edge labels are shifted inward: the left (hard) label moves 18dp right and the right
        // (easy) label 17dp left.
        switch (evaluation) {
            case 2: {
                bitmap = mHardBitmap;
                offest = DisplayUtils.dp2px(18);
                break;
            }
            case 1: {
                bitmap = mNormalBitmap;
                offest = 0;
                break;
            }
            case 0: {
                bitmap = mEasyBitmap;
                offest = -DisplayUtils.dp2px(17);
            }
        }
        // The label is centered on the thumb plus that offset, at the top of the view.
        float left = currentPosition - bitmap.getWidth() / 2f + offest;
        canvas.drawBitmap(bitmap, left, 0, null);
    }

    private void drawIcon(Canvas canvas) {
        Bitmap bitmap = mNormalIcon;
        switch (currentStatus) {
            case 2:
                bitmap = mHardIcon;
                break;
            case 1:
                bitmap = mNormalIcon;
                break;
            case 0:
                bitmap = mEasyIcon;
                break;
        }
        // The icon is centered on the thumb, with its bottom 15dp above the view's bottom.
        canvas.drawBitmap(bitmap, currentPosition - bitmap.getWidth() / 2f, getHeight() - DisplayUtils.dp2px(15) - bitmap.getHeight(), null);
    }

    private void drawProgress(Canvas canvas) {
        // The track bitmap is scaled into progressRectf; the unchecked asset is used while choice
        // is allowed, the checked one otherwise.
        canvas.drawBitmap(isCanChoose ? mUncheckedProgress : mCheckedProgress, null, progressRectf, null);
    }
}
