/*
 * A drag slider for rating how hard a training session felt. It draws a round-capped track and a
 * knob tinted with a five-colour gradient, and a bubble image with a text label follows the knob.
 * Construction reads sizes from attributes and builds the paints, the offscreen bitmaps and the
 * band boundaries in mIndex; each onDraw then renders everything from the single value
 * mPointerPosition. onTouchEvent moves mPointerPosition while a mostly horizontal drag stays near
 * the knob, and on release setSelectedLevel turns the knob's band into a CHOOSE_* constant for the
 * listener.
 */
package com.milelio.shanpao.ui.training.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import com.milelio.shanpao.R;

public class FeedbackProgressView extends View {

    /**
     * Choice codes run opposite to the screen: the leftmost band reports CHOOSE_HARD (4) and the
     * rightmost reports CHOOSE_FEEL_SO_EASY (0).
     */
    public static final int CHOOSE_FEEL_SO_EASY = 0;
    public static final int CHOOSE_FEEL_GOOD = 1;
    public static final int CHOOSE_FEEL_JUST_OK = 2;
    public static final int CHOOSE_A_LITTLE_HARD = 3;
    public static final int CHOOSE_HARD = 4;

    private Context mContext;
    int mWidth;
    private int mLineHeight;
    private int mIconBgRadius;
    private int mIconRadius;

    /**
     * Number of equal bands the knob travel is split into; mIndex holds the right edge of each
     * band.
     */
    private static final int AREA_SUM = 5;

    private Paint mPaint;
    private Paint mProgressPaint;
    private Paint mIconPaint;
    private Paint mIconBgPaint;
    private Paint mTextPaint;
    private Paint mTagPaint;
    private LinearGradient mLinearGradient;
    private int mFirstColor = 0xFFFF6C00;
    private int mSecondColor = 0xFFFF9A0A;
    private int mThirdColor = 0xFFFEBE16;
    private int mFourthColor = 0xFFD1DC18;
    private int mFifthColor = 0xFFADDE18;
    private int[] mColors = {mFirstColor, mSecondColor, mThirdColor, mFourthColor, mFifthColor};
    /**
     * Gradient stops for mColors along the track length; the last colour starts at 80% and
     * Shader.TileMode.CLAMP carries it to the end.
     */
    private float[] mPositions = {0, 0.2f, 0.4f, 0.6f, 0.8f};
    private int[] mIndex;

    private int mMaxPosition;
    /**
     * Knob offset in pixels from the track's zero point. onTouchEvent keeps it in 0..mMaxPosition,
     * and the knob, halo, bubble and label are all placed from it.
     */
    private int mPointerPosition;
    /**
     * Y of the last touch event that passed the vertical-drift check in onTouchEvent.
     */
    private int mCurY = 0;
    private boolean mIsUp = false;
    /**
     * mYDistance is the top of the track row, just below the bubble image; mYTagDist is the
     * baseline of the two end labels under the track.
     */
    private int mYDistance;
    private int mYTagDist;

    Bitmap mSrcBitmap;
    Canvas mSrcCanvas;
    Bitmap mDesBitmap;
    Canvas mDesCanvas;
    Bitmap mDesBitmap2;
    Canvas mDesCanvas2;
    Bitmap mDesBitmap3;
    Canvas mDesCanvas3;
    Bitmap mDesBitmap4;
    Bitmap mDesBitmap5;
    Bitmap mDesBitmap6;
    Bitmap mDesBitmap7;
    Bitmap mDesBitmap8;
    private OnSelectedChangeListener mListener;
    private int mDesWidth;
    private int mDesHeight;
    Rect mSrcRect;
    Rect mDesRect;
    /**
     * Horizontal inset of the track's zero point, equal to half the bubble width, so a bubble
     * centred on the knob still fits inside the view at either end.
     */
    private int mMarX;

    public FeedbackProgressView(Context context) {
        this(context, null);
    }

    public FeedbackProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FeedbackProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initAttrs(context, attrs);
        initData();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Progress_View);
        // Attributes are read by index, with dp defaults of 300 for width, 5 for the line, 8 for
        // the icon and 12 for the icon background, then converted to pixels.
        mWidth = DimensionUtils.getPixelFromDp((float) typedArray.getInteger(0, 300));
        mLineHeight = DimensionUtils.getPixelFromDp((float) typedArray.getInteger(3, 5));
        mIconRadius = DimensionUtils.getPixelFromDp((float) typedArray.getInteger(2, 8));
        mIconBgRadius = DimensionUtils.getPixelFromDp((float) typedArray.getInteger(1, 12));
        typedArray.recycle();
    }

    private void initData() {
        mDesWidth = DimensionUtils.getPixelFromDp((float) 90) / 2;
        mDesHeight = DimensionUtils.getPixelFromDp((float) 36);
        // Knob travel is the view width minus a half-bubble margin and half a round cap on each
        // side. At density 1 with the defaults this is 300 - 2 * (45 + 2) = 206.
        mMaxPosition = mWidth - 2 * (mDesWidth + mLineHeight / 2);
        mMarX = mDesWidth;
        mLinearGradient = new LinearGradient(0, 0, mMaxPosition, 0, mColors, mPositions, Shader.TileMode.CLAMP);
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIconBgRadius * 2);
        mPaint.setShader(mLinearGradient);

        mProgressPaint = new Paint();
        mProgressPaint.setColor(Color.BLUE);
        mProgressPaint.setStrokeWidth(mLineHeight);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mIconPaint = new Paint();
        mIconPaint.setStrokeWidth(mIconRadius);
        mIconPaint.setColor(Color.RED);

        mIconBgPaint = new Paint();
        // The halo ring's stroke equals the gap between the two radii; drawView strokes it at the
        // midpoint radius, so the ring covers exactly the band from mIconRadius to mIconBgRadius.
        mIconBgPaint.setStrokeWidth(mIconBgRadius - mIconRadius);
        mIconBgPaint.setStyle(Paint.Style.STROKE);
        mIconBgPaint.setColor(mFirstColor);
        mIconBgPaint.setAlpha(100);

        mTextPaint = new Paint();
        mTextPaint.setColor(getResources().getColor(R.color.train_feedback_hard));
        mTextPaint.setTextSize(DimensionUtils.getPixelFromDp((float) 12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTagPaint = new Paint();
        mTagPaint.setColor(getResources().getColor(R.color.train_normal_color_font));
        mTagPaint.setTextSize(DimensionUtils.getPixelFromDp((float) 12));
        mTagPaint.setTextAlign(Paint.Align.CENTER);

        // The hardware layer gives the view its own buffer, so the SRC_IN pass in drawView blends
        // only against pixels this view has drawn.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The offscreen buffers hold the gradient strip, the track line, the knob disc and the
        // halo ring; each is sized to the row height 2 * mIconBgRadius, and the halo's buffer is
        // larger by one line height.
        mSrcBitmap = Bitmap.createBitmap(mWidth, 2 * mIconBgRadius, Bitmap.Config.ARGB_8888);
        mSrcCanvas = new Canvas(mSrcBitmap);

        mDesBitmap = Bitmap.createBitmap(mWidth, 2 * mIconBgRadius, Bitmap.Config.ARGB_8888);
        mDesCanvas = new Canvas(mDesBitmap);

        mDesBitmap2 = Bitmap.createBitmap(2 * mIconBgRadius, 2 * mIconBgRadius, Bitmap.Config.ARGB_8888);
        mDesCanvas2 = new Canvas(mDesBitmap2);

        mDesBitmap3 = Bitmap.createBitmap(2 * mIconBgRadius + mLineHeight, 2 * mIconBgRadius + mLineHeight, Bitmap.Config.ARGB_8888);
        mDesCanvas3 = new Canvas(mDesBitmap3);

        mDesBitmap4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.train_feedback_hard);
        mDesBitmap5 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.train_feedback_a_litter_hard);
        mDesBitmap6 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.train_feedback_just_ok);
        mDesBitmap7 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.train_feedback_good);
        mDesBitmap8 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.train_feedback_so_easy);

        // A single source rect, taken from the so-easy image, is used to scale each of the five
        // bubble images into mDesRect.
        mSrcRect = new Rect(0, 0, mDesBitmap8.getWidth(), mDesBitmap8.getHeight());
        mYDistance = mDesBitmap8.getHeight() + DimensionUtils.getPixelFromDp((float)6);
        mYTagDist = mYDistance + mLineHeight + DimensionUtils.getPixelFromDp((float)35);

        // These are the band right edges. With mMaxPosition 206 they are 41, 82, 123, 164 and 206,
        // and the knob starts at 103, which falls in the third band.
        mIndex = new int[]{
                mMaxPosition / AREA_SUM,
                mMaxPosition * 2 / AREA_SUM,
                mMaxPosition * 3 / AREA_SUM,
                mMaxPosition * 4 / AREA_SUM,
                mMaxPosition};
        mPointerPosition = mMaxPosition / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawView(canvas);
    }

    private void drawView(Canvas canvas) {
        // The track and knob are first painted in flat colours into their bitmaps, and the
        // gradient pass below replaces those colours.
        mDesCanvas.drawLine(mLineHeight / 2, mIconBgRadius, mMaxPosition + mLineHeight / 2,
                mIconBgRadius, mProgressPaint);
        mDesCanvas2.drawCircle(mIconBgRadius, mIconBgRadius, mIconRadius, mIconPaint);
        mDesCanvas3.drawCircle(mIconBgRadius, mIconBgRadius, mIconRadius + (mIconBgRadius - mIconRadius) / 2, mIconBgPaint);
        mSrcCanvas.drawRect(0, 0, mWidth, 2 * mIconBgRadius, mPaint);
        // From here on mPaint keeps gradient pixels only where the layer already has track or knob
        // pixels. The gradient strip therefore must be drawn after the track and knob: it colours
        // those shapes and leaves everything else empty.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mDesBitmap, mDesWidth, mYDistance, mProgressPaint);
        // The knob bitmap is offset by its radius, so its centre lands at mDesWidth +
        // mPointerPosition. The bubble and the label share that same centre x.
        canvas.drawBitmap(mDesBitmap2, mPointerPosition + mDesWidth - mIconBgRadius, mYDistance, mIconPaint);
        canvas.drawBitmap(mSrcBitmap, mDesWidth - mIconBgRadius, mYDistance, mPaint);
        canvas.drawText("\u56f0\u96be", mDesWidth, mYTagDist, mTagPaint);
        canvas.drawText("\u8f7b\u677e", mDesWidth + mMaxPosition + mLineHeight / 2, mYTagDist, mTagPaint);
        // The knob's band selects the halo colour, the bubble image and the label's text and
        // colour, using the same boundaries as setSelectedLevel; the leftmost band is hard.
        if (mPointerPosition < mIndex[0]) {
            mIconBgPaint.setColor(mFirstColor);
            // The bubble spans mPointerPosition to mPointerPosition + 2 * mDesWidth, so it is
            // centred on the knob; the label's baseline sits at half the bubble height.
            mDesRect = new Rect(mPointerPosition, 0, mPointerPosition + mDesWidth * 2, mDesHeight);
            canvas.drawBitmap(mDesBitmap4, mSrcRect, mDesRect, mTextPaint);
            mTextPaint.setColor(getResources().getColor(R.color.train_feedback_hard));
            canvas.drawText(mContext.getString(R.string.train_feedback_hard), mDesWidth + mPointerPosition,
                    mDesHeight / 2, mTextPaint);
        } else if (mPointerPosition < mIndex[1]) {
            mIconBgPaint.setColor(mSecondColor);
            mDesRect = new Rect(mPointerPosition, 0, mPointerPosition + mDesWidth * 2, mDesHeight);
            canvas.drawBitmap(mDesBitmap5, mSrcRect, mDesRect, mTextPaint);
            mTextPaint.setColor(getResources().getColor(R.color.train_feedback_a_littel_hard));
            canvas.drawText(mContext.getString(R.string.train_feedback_alittle_hard), mDesWidth + mPointerPosition,
                    mDesHeight / 2, mTextPaint);
        } else if (mPointerPosition < mIndex[2]) {
            mIconBgPaint.setColor(mThirdColor);
            mDesRect = new Rect(mPointerPosition, 0, mPointerPosition + mDesWidth * 2, mDesHeight);
            canvas.drawBitmap(mDesBitmap6, mSrcRect, mDesRect, mTextPaint);
            mTextPaint.setColor(getResources().getColor(R.color.train_feedback_just_ok));
            canvas.drawText(mContext.getString(R.string.train_feedback_just_ok), mDesWidth + mPointerPosition,
                    mDesHeight / 2, mTextPaint);
        } else if (mPointerPosition < mIndex[3])  {
            mIconBgPaint.setColor(mFourthColor);
            mDesRect = new Rect(mPointerPosition, 0, mPointerPosition + mDesWidth * 2, mDesHeight);
            canvas.drawBitmap(mDesBitmap7, mSrcRect, mDesRect, mTextPaint);
            mTextPaint.setColor(getResources().getColor(R.color.train_feedback_good));
            canvas.drawText(mContext.getString(R.string.train_feedback_good), mDesWidth + mPointerPosition,
                    mDesHeight / 2, mTextPaint);
        } else {
            mIconBgPaint.setColor(mFifthColor);
            mDesRect = new Rect(mPointerPosition, 0, mPointerPosition + mDesWidth * 2, mDesHeight);
            canvas.drawBitmap(mDesBitmap8, mSrcRect, mDesRect, mTextPaint);
            mTextPaint.setColor(getResources().getColor(R.color.train_feedback_so_easy));
            canvas.drawText(mContext.getString(R.string.train_feedback_so_easy), mDesWidth + mPointerPosition,
                    mDesHeight / 2, mTextPaint);
        }
        // setColor in the branches above also resets alpha to the colour's own opaque alpha, so
        // the halo's translucency is set again here before the ring is drawn over the knob.
        mIconBgPaint.setAlpha(100);
        canvas.drawBitmap(mDesBitmap3, mPointerPosition + mDesWidth - mIconBgRadius, mYDistance, mIconBgPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mIsUp = false;
            mCurY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // A move counts only if it drifted less than 10dp vertically since the last checked
            // event. The knob then moves only if x is within 40dp of the knob centre, so a drag
            // has to start on or near the knob.
            if (Math.abs(mCurY - y) < DimensionUtils.getPixelFromDp((float) 10)) {
                mCurY = y;
                if (Math.abs(x - mPointerPosition - mMarX) < DimensionUtils.getPixelFromDp((float)40)) {
                    // x is clamped to the track, so the offset stays in 0..mMaxPosition. For
                    // example, with mMarX 45 and mMaxPosition 206, an x of 280 becomes 251 and the
                    // offset becomes 206, the so-easy band.
                    if (x < mMarX) {
                        x = mMarX;
                    } else if (x > mMaxPosition + mMarX) {
                        x = mMaxPosition + mMarX;
                    }
                    mPointerPosition = x - mMarX;
                    postInvalidate();
                    // This keeps the parent from taking the gesture while the knob is dragged;
                    // ACTION_UP hands control back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The choice is reported only when the finger lifts, not during the drag.
            setSelectedLevel();
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setSelectedChangeListener(OnSelectedChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * This maps the knob's band to a choice and reports it, and does nothing when no listener is
     * set. It is public, so callers can also report the initial middle position without a touch.
     */
    public void setSelectedLevel() {
        if (mListener == null) {
            return;
        }
        if (mPointerPosition < mIndex[0]) {
            mListener.onSelectedChange(CHOOSE_HARD);
        } else if (mPointerPosition < mIndex[1]) {
            mListener.onSelectedChange(CHOOSE_A_LITTLE_HARD);
        } else if (mPointerPosition < mIndex[2]) {
            mListener.onSelectedChange(CHOOSE_FEEL_JUST_OK);
        } else if (mPointerPosition < mIndex[3])  {
            mListener.onSelectedChange(CHOOSE_FEEL_GOOD);
        } else {
            mListener.onSelectedChange(CHOOSE_FEEL_SO_EASY);
        }
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(int choice);
    }
}
