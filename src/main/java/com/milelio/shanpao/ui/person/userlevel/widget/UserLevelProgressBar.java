/*
 * Horizontal level track drawn on a Canvas: a grey bar across the full width, a coloured bar up to
 * the current level, and for each level 1..mMaxLevel a reached or not-reached icon with an "LV n"
 * label above it. Level i is centred at x = oneLevelWidth * i, and oneLevelWidth is derived from
 * the screen width so that about mOneScreenCount levels fit one screen. onMeasure requests the
 * width of the whole track. setCurrentLevel remaps the fraction of the level before it is drawn.
 * getCurrentPostion turns the level into a horizontal offset that centres it.
 */
package com.milelio.shanpao.ui.person.userlevel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;

public class UserLevelProgressBar extends View {

    Paint mPaint;
    Paint mTextPaint;

    RectF mRectF;

    /**
     * 最高等级
     */
    protected int mMaxLevel;
    protected int mDefaultMaxLevel = 20;

    /**
     * Midpoint for setCurrentLevel's correction term: fractions above 0.5 are pulled back slightly
     * and fractions below 0.5 pushed forward.
     */
    private float cutoff2 = 0.5f;

    /**
     * 当前等级 小数：
     */
    protected float mCurrentLevel;

    /**
     * 一屏可见的等级数量
     */
    protected int mOneScreenCount;
    protected int mDefaultOneScreenCount = 3;

    /**
     * Both icons are decoded once in onCreate; onMeasure and onDraw read their sizes, so both need
     * onCreate to have run first.
     */
    protected Bitmap getIcon;
    protected Bitmap notGetIcon;

    /**
     * Pixel distance between neighbouring level centres, set in onCreate.
     */
    protected int oneLevelWidth;
    protected int mDefaultHeight;

    /**
     * Share of one level step that ends at the next icon's left edge; computed in onCreate.
     */
    protected float rate;

    public UserLevelProgressBar(Context context) {
        this(context, null);
    }

    public UserLevelProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserLevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr){
        super (context, attrs, defStyleAttr);
        mMaxLevel = mDefaultMaxLevel;
        mOneScreenCount = mDefaultOneScreenCount;
        // A 45 dp height is used whenever the parent does not fix the height exactly.
        mDefaultHeight = DimensionUtils.getPixelFromDp(45);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        getAttrs(attrs);
        onCreate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heith = heightMeasureSpec;
        // View.onMeasure takes the spec size for AT_MOST, so the view ends up exactly
        // mDefaultHeight tall unless the parent fixes the height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY){
            heith = MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.AT_MOST);
        }

        // The width ignores the parent's spec and covers the track up to the last level's centre
        // plus a full icon width. For example, 285 px steps, 20 levels and a 60 px icon give 5700
        // + 60 = 5760 px.
        int width = MeasureSpec.makeMeasureSpec(oneLevelWidth * mMaxLevel + getIcon.getWidth(), MeasureSpec.AT_MOST);

        super.onMeasure(width, heith);
    }

    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.UserLevelProgressBar);

        try {
            // XML values override the defaults; mOneScreenCount must be final before onCreate,
            // which divides by mOneScreenCount + 1.
            mMaxLevel = typedArray.getInt(R.styleable.UserLevelProgressBar_maxLevel, mDefaultMaxLevel);
            mOneScreenCount = typedArray.getInt(R.styleable.UserLevelProgressBar_oneScreenCount, mDefaultOneScreenCount);
        } finally {
            typedArray.recycle();
        }
    }

    private void onCreate() {
        initTextPaint();
        getIcon = BitmapFactory.decodeResource(getResources(), R.drawable.level_get_big);
        notGetIcon = BitmapFactory.decodeResource(getResources(), R.drawable.level_notget_big);

        // The screen width plus one icon is split into mOneScreenCount + 1 steps using integer
        // division. For example, a 1080 px screen, a 60 px icon and a count of 3 give (1080 + 60)
        // / 4 = 285 px.
        oneLevelWidth = (DimensionUtils.getScreenWidth() + notGetIcon.getWidth()) / (mOneScreenCount + 1);
        // rate = (step − half an icon) / step; with the numbers above, (285 − 30) / 285 ≈ 0.895.
        rate = (oneLevelWidth - notGetIcon.getWidth() / 2.f) / oneLevelWidth;
    }

    private void initTextPaint() {
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DisplayUtils.sp2px(14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is built on the first draw and reused. It is an 8 px bar whose bottom is 4
        // px below the icon row's centre line, so the bar is centred on that line.
        if (mRectF == null) {
            int bottom = canvas.getHeight() - notGetIcon.getHeight() / 2 + 4;
            mRectF = new RectF(0, bottom - 8, canvas.getWidth(), bottom);
        } else {
            // right is reset on every draw because the coloured pass below shrinks it to the
            // current level.
            mRectF.right = canvas.getWidth();
        }
        mPaint.setColor(getResources().getColor(R.color.text2));
        canvas.drawRect(mRectF, mPaint);
        // The same rectangle now ends at the current level's x. For example, level 2.5 with 285 px
        // steps ends at 712.5 px.
        mRectF.right = oneLevelWidth * (mCurrentLevel);
        mPaint.setColor(getResources().getColor(R.color.equip_manage_add));
        canvas.drawRect(mRectF, mPaint);

        Rect rect = new Rect();
        // The buffer keeps the three-character prefix "LV " and swaps in each level number;
        // trimming back to length 3 removes the previous number.
        StringBuffer str = new StringBuffer();
        str.append("LV ");
        for (int i = 1; i <= mMaxLevel; i++) {
            rect.setEmpty();
            if (str.length() > 3)
                str.delete(3, str.length());
            str.append(i);
            mTextPaint.getTextBounds(str.toString(), 0, str.length(), rect);
            // Levels at or below mCurrentLevel count as reached; with 3.4, levels 1 to 3 get the
            // reached icon and the coloured label.
            if ((i) <= mCurrentLevel) {
                canvas.drawBitmap(getIcon, oneLevelWidth * (i) - getIcon.getWidth() / 2, canvas.getHeight() - getIcon.getHeight(), null);
                mTextPaint.setColor(getResources().getColor(R.color.equip_manage_add));
            } else {
                // The not-reached bitmap is offset using getIcon's width and height too, so the
                // two icons line up only while both drawables have the same size.
                canvas.drawBitmap(notGetIcon, oneLevelWidth * (i) - getIcon.getWidth() / 2, canvas.getHeight() - getIcon.getHeight(), null);
                mTextPaint.setColor(getResources().getColor(R.color.text2));
            }

            // With the paint's centre alignment the label is centred on the level's x, and its
            // baseline sits half the label's height above the icon tops.
            canvas.drawText(str.toString(), oneLevelWidth * (i), canvas.getHeight() - getIcon.getHeight() - rect.height() / 2, mTextPaint);
        }
    }

    /**
     * 将等级的小数部分映射到下一个图标之前的进度段上
     */
    public void setCurrentLevel(float mCurrentLevel) {
        // The new raw level is compared with the stored value, which holds the remapped result of
        // the previous call.
        if (!FloatUtils.isEquals(mCurrentLevel, this.mCurrentLevel)) {
            float dot = mCurrentLevel - (int) mCurrentLevel;
            // The whole part is kept, the fraction is scaled by rate, and −(dot − 0.5) · 0.1 is
            // added. With rate 0.895, 3.5 becomes 3 + 0.4475 − 0 = 3.4475, while 3.0 becomes 3 + 0
            // + 0.05 = 3.05.
            this.mCurrentLevel = (int) mCurrentLevel + rate * (dot) - (dot - cutoff2) * 0.1f;
            invalidate();
        }
    }

    public int getCurrentPostion() {
        // Offset = oneLevelWidth · (level − (count + 1) / 2). Level 5, count 3 and 285 px steps
        // give 285 · 3 = 855 px, which puts level 5 two steps from the left edge. The result is
        // negative for levels below (count + 1) / 2.
        return (int) (oneLevelWidth * (mCurrentLevel - (mOneScreenCount + 1) / 2.0f));
    }
}
