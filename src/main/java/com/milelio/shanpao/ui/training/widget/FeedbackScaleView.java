/*
 * A scale of 40 coloured ticks in five groups of eight. The tick under the finger is drawn taller,
 * and its group becomes the current choice. onTouchEvent only records the touch x and requests a
 * redraw; onDrawScale both paints the ticks and resolves the selection, updating mCurrentSelected
 * and notifying the listener. Before any touch, the first tick is highlighted and the choice is
 * CHOOSE_HARD.
 */
package com.milelio.shanpao.ui.training.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

public class FeedbackScaleView extends View {

    public static final int CHOOSE_HARD = 4;
    public static final int CHOOSE_A_LITTLE_HARD = 3;
    public static final int CHOOSE_FEEL_JUST_OK = 2;
    public static final int CHOOSE_FEEL_GOOD = 1;
    public static final int CHOOSE_FEELSO_EASY = 0;

    private Context mContext;
    private Scroller mScroller;
    private OnSelectedChangeListener mListener;
    int mWidth;
    private int mCurrentSelected = 4;

    /**
     * These pixel sizes of fixed dp values are filled once by initNumbers in the constructor,
     * before any drawing.
     */
    private int DP2, DP4, DP5, DP7, DP12, DP34, DP42;
    /**
     * Tick count; the colour groups and the far-end hit test in onDrawScale assume exactly 40.
     */
    private int max = 40;
    Paint mScalePaint = new Paint();

    /**
     * Stops the search after the first matching tick, so at most one tick is highlighted and at
     * most one callback fires per draw; it is reset at the end of onDrawScale.
     */
    private boolean isSelected = false;
    /**
     * -1 means no touch has happened yet; otherwise it holds the last touch x in view pixels.
     */
    private int pointerPosition = -1;

    public void setSelectedChangeListener(OnSelectedChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the choice resolved by the latest draw, so after a touch it changes only once the
     * view has redrawn.
     */
    public int getCurrentSelecte() {
        return this.mCurrentSelected;
    }

    public FeedbackScaleView(Context context) {
        this(context, null);
    }

    public FeedbackScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FeedbackScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScroller = new Scroller(mContext);
        initNumbers();
    }

    private void initNumbers() {
        DP2 = DimensionUtils.getPixelFromDp((float) 2);
        DP4 = DimensionUtils.getPixelFromDp((float) 4);
        DP5 = DimensionUtils.getPixelFromDp((float) 5);
        DP7 = DimensionUtils.getPixelFromDp((float) 7);
        DP12 = DimensionUtils.getPixelFromDp((float) 12);
        DP34 = DimensionUtils.getPixelFromDp((float) 34);
        DP42 = DimensionUtils.getPixelFromDp((float) 42);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        onDrawScale(canvas);
        super.onDraw(canvas);
    }

    private void onDrawScale(Canvas canvas) {
        if (null == canvas) {
            return;
        }
        mScalePaint.setStrokeWidth(DP4);
        mScalePaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 1; i <= max; i++) {
            if (i <= 8) {
                mScalePaint.setARGB(0xFF, 0xFF, 0x48, 0x28);
            } else if (i > 8 && i <= 16) {
                mScalePaint.setARGB(0xFF, 0xFF, 0x88, 0x18);
            } else if (i > 16 && i <= 24) {
                mScalePaint.setARGB(0xFF, 0xFB, 0xCD, 0x15);
            } else if (i > 24 && i <= 32) {
                mScalePaint.setARGB(0xFF, 0x88, 0xDE, 0x49);
            } else if (i > 32 && i <= 40) {
                mScalePaint.setARGB(0xFF, 0x1D, 0xDE, 0x7C);
            }
            // Tick i is centred at (i - 1) * DP7 + DP2. Every tick is drawn at normal height, and
            // the selected one is drawn again taller, from DP4 to DP42, in the same colour.
            canvas.drawLine((i - 1) * DP7 + DP2, DP12, (i - 1) * DP7 + DP2,
                    DP34, mScalePaint);
            // With no touch, tick 1 is highlighted. The listener hears CHOOSE_HARD only when the
            // stored choice differs, which it does not at start because mCurrentSelected begins at
            // CHOOSE_HARD.
            if (pointerPosition == -1 && i == 1 && !isSelected) {
                isSelected = true;
                if (null != mListener && mCurrentSelected != CHOOSE_HARD) {
                    mListener.onSelectedChange(CHOOSE_HARD);
                }
                mCurrentSelected = CHOOSE_HARD;
                canvas.drawLine((i - 1) * DP7 + DP2, DP4, (i - 1) * DP7 + DP2,
                        DP42, mScalePaint);
            } else if (pointerPosition != -1 && pointerPosition >= (i - 1)
                    * DP7 - DP5 && pointerPosition <= (i - 1) * DP7 + DP2
                    && !isSelected) {
                if (i <= 8) {
                    if (null != mListener) {
                        mListener.onSelectedChange(CHOOSE_HARD);
                    }
                    mCurrentSelected = CHOOSE_HARD;
                } else if (i <= 16) {
                    if (null != mListener) {
                        mListener.onSelectedChange(CHOOSE_A_LITTLE_HARD);
                    }
                    mCurrentSelected = CHOOSE_A_LITTLE_HARD;
                } else if (i <= 24) {
                    if (null != mListener) {
                        mListener.onSelectedChange(CHOOSE_FEEL_JUST_OK);
                    }
                    mCurrentSelected = CHOOSE_FEEL_JUST_OK;
                } else if (i <= 32) {
                    if (null != mListener) {
                        mListener.onSelectedChange(CHOOSE_FEEL_GOOD);
                    }
                    mCurrentSelected = CHOOSE_FEEL_GOOD;
                } else {
                    if (null != mListener) {
                        mListener.onSelectedChange(CHOOSE_FEELSO_EASY);
                    }
                    mCurrentSelected = CHOOSE_FEELSO_EASY;
                }
                isSelected = true;
                canvas.drawLine((i - 1) * DP7 + DP2, DP4, (i - 1) * DP7 + DP2,
                        DP42, mScalePaint);
            } else if (!isSelected
                    && ((pointerPosition < DP2 && i == 1) || (pointerPosition > DP7
                    * 39 + DP2 && i == 40))) {
                int choice = (i == 1) ? CHOOSE_HARD : CHOOSE_FEELSO_EASY;
                if (null != mListener) {
                    mListener.onSelectedChange(choice);
                }
                mCurrentSelected = choice;
                canvas.drawLine((i - 1) * DP7 + DP2, DP4, (i - 1) * DP7 + DP2,
                        DP42, mScalePaint);
            }
        }
        // Reset so the next draw can select again.
        isSelected = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move events both set the pointer, so tapping and dragging behave the same; up
        // events leave the last position in place.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            pointerPosition = x;
            postInvalidate();
        }
        // Consuming every event keeps later move events coming to this view.
        return true;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(int choice);
    }
}
