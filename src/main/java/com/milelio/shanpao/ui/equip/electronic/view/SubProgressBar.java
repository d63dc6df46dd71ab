/*
 * Draws a rounded horizontal bar split into equal coloured segments, one per label in downInfos.
 * It also draws a row of value strings spread evenly below the bar, a row of segment labels at the
 * bottom, and a tag bitmap over the segment for the current level. Each setter stores its input,
 * calls invalidate() and returns this so calls can be chained. onLayout supplies the corner
 * radius, and onDraw computes all other positions from the canvas size.
 */
package com.milelio.shanpao.ui.equip.electronic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.electronic.TextsColorsBean;

public class SubProgressBar extends View {

	Path mPath;
	int mProgressWidth;
	int mProgressHeight;
	RectF mRectF;
	/**
	 * Height forced in onMeasure whenever the parent does not give an exact height.
	 */
	int mDefaultHeight = DisplayUtils.dp2px(60);
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	String[] subValues;
	TextsColorsBean downInfos;
	int currentLev;


	public SubProgressBar(Context context) {
		super(context);
		mTextPaint.setColor(getResources().getColor(R.color.skin_text_third));
		mTextPaint.setTextSize(DisplayUtils.sp2px(12));
		mPaint.setStyle(Paint.Style.FILL);
	}

	public SubProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setColor(getResources().getColor(R.color.skin_text_third));
		mTextPaint.setTextSize(DisplayUtils.sp2px(12));
		mPaint.setStyle(Paint.Style.FILL);
	}

	public SubProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mTextPaint.setColor(getResources().getColor(R.color.skin_text_third));
		mTextPaint.setTextSize(DisplayUtils.sp2px(12));
		mPaint.setStyle(Paint.Style.FILL);
	}


	/**
	 * A null or empty array is ignored, so the previously set values stay on screen.
	 */
	public SubProgressBar setSubValues(String[] subValues) {

		if (subValues == null || subValues.length == 0) {
			return this;
		}
		this.subValues = subValues;

		invalidate();
		return this;
	}

	public SubProgressBar setDownTexts(TextsColorsBean downInfos) {

		this.downInfos = downInfos;
		invalidate();
		return this;
	}


	/**
	 * Takes a 1-based level and stores a 0-based segment index, e.g. 3 becomes 2 and puts the tag
	 * over the third segment; before any call the field is 0, the first segment.
	 */
	public SubProgressBar setCurrentLev(int currentLev) {
		this.currentLev = currentLev - 1;
		invalidate();
		return this;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the height spec is rewritten: wrap_content or unspecified heights become exactly
		// 60dp, while the width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY ?
			MeasureSpec.makeMeasureSpec(mDefaultHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			mProgressWidth = right - left;
			// Updated only when bounds change; half of this value is the bar's corner radius, e.g.
			// a 180px-tall view gives 60 and a radius of 30.
			mProgressHeight = (bottom - top) / 3;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();

		if (mPath == null) {
			mPath = new Path();
		}

		if (mRectF == null) {
			// Built once from the first canvas size, e.g. height 180 gives a bar from y 45 to y 64
			// (900/14 truncated).
			mRectF = new RectF(0, canvas.getHeight() / 4, canvas.getWidth(), canvas.getHeight() * 5 / 14);
		}

		//圆角
		mPath.addRoundRect(mRectF, mProgressHeight / 2, mProgressHeight / 2, Path.Direction.CCW);
		// Clipping to the rounded rectangle keeps the background and segment fills inside the
		// bar's rounded outline.
		canvas.clipPath(mPath);

		canvas.drawColor(getResources().getColor(R.color.setting_bg));

		if (downInfos != null && downInfos.texts != null && downInfos.texts.length != 0) {
			// Integer division, e.g. width 1000 with 3 labels gives 333px segments ending at 999,
			// so the remainder shows the background colour.
			int subWidth = (canvas.getWidth() / downInfos.texts.length);

			for (int i = 0; i < downInfos.texts.length; i++) {

				Path mPath = new Path();
				mPath.moveTo(subWidth * i, canvas.getHeight() / 4);
				mPath.lineTo(subWidth * i + subWidth, canvas.getHeight() / 4);
				mPath.lineTo(subWidth * i + subWidth, canvas.getHeight() * 2 / 4);
				mPath.lineTo(subWidth * i, canvas.getHeight() * 2 / 4);
				// colors must have at least as many entries as texts, because it is indexed by the
				// same i.
				mPaint.setColor(downInfos.colors[i]);
				canvas.drawPath(mPath, mPaint);
			}
		}

		// Removes the clip so the text and the tag can be drawn over the whole view.
		canvas.restore();

		Rect rect = new Rect();
		//正上方体重值的绘制
		if (subValues != null && subValues.length != 0) {
			for (int i = 0; i < subValues.length; i++) {
				String str = subValues[i];
				mTextPaint.getTextBounds(str, 0, str.length(), rect);
				// Value i is centred at width*(i+1)/(n+1), e.g. 2 values on width 900 sit at x 300
				// and 600, on the boundaries between three segments.
				canvas.drawText(str
					, (float) canvas.getWidth() * (i + 1) / (subValues.length + 1) - rect.width() / 2
					, (float) (canvas.getHeight() * 4 / 6) + rect.height() / 2 - 8,
					mTextPaint);
			}

		}
		//最下方体重标题的绘制
		if (downInfos != null && downInfos.texts != null && downInfos.texts.length != 0) {
			for (int i = 0; i < downInfos.texts.length; i++) {
				String str = String.valueOf(downInfos.texts[i]);
				mTextPaint.getTextBounds(str, 0, str.length(), rect);
				// Label i is centred on its segment's midpoint width*(2i+1)/(2n), e.g. 3 labels on
				// width 900 sit at x 150, 450 and 750.
				canvas.drawText(str,
					(float) (canvas.getWidth() * (i * 2 + 1) / (downInfos.texts.length * 2)) - rect.width() / 2,
					(float) (canvas.getHeight() * 5 / 6) + rect.height() / 2,
					mTextPaint);
			}
			// Decoded on every draw and recycled right after drawing; it is centred with the same
			// midpoint formula as the labels, using currentLev, and its top sits 5px above the
			// bar.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.electronic_item_tag);
			canvas.drawBitmap(bitmap
				, (float) (canvas.getWidth() * (currentLev * 2 + 1) / (downInfos.texts.length * 2)) - bitmap.getWidth() / 2,
				canvas.getHeight() / 4 - 5,
				null);

			bitmap.recycle();
		}

	}
}
