/*
 * Draws a horizontally scrollable bar chart of used times: one bar per Kilometer entry, a left
 * column of four time labels, numbered x labels and two unit captions. setData copies the list,
 * rebuilds the y labels as formatted times and turns each usedTime into a height ratio of the
 * largest one. onSizeChanged lays out the label, caption and bar rectangles in a fixed order and
 * cuts the bar area into equal slots. onDraw paints labels, slot backgrounds and bars, and shifts
 * slots, bars and x labels by mOriginPoint, which the gesture listener moves and keeps within the
 * width of the slot row.
 */
package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.zendarel.library.base.util.FloatUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Model.Kilometer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeedView extends View {
	// y轴单位
	private String mYAxisUnit = SportUtils.toString(R.string.speedview_unit_peisu_y);
	// x轴单位
	private String mXAxisUnit = SportUtils.toString(R.string.speedview_unit_mileage_x);
	// 文字颜色
	private int mTextColor = Color.GRAY;
	// 文字大小
	private float mTextSize = 30;
	// 矩形背景宽度与间距
	private int mBackgroundWidth = 45;
	/**
	 * Slot width and gap are raw pixels, not scaled by density; together they set the slot pitch,
	 * e.g. 45 + 9 = 54 px.
	 */
	private int mBackgroundSpace = 9;

	// 宽高比
	private static final float W_H_RATE = 2.237762F;
	// y轴label显示个数
	private static final int M_Y_AXIS_LABEL_NUM = 4;
	// x轴label显示间隔(1开始)
	private static final int M_X_AXIS_LABEL_INTERVAL = 5;

	private Paint mTextPaint;
	private Paint mYAxisPaint;
	private Paint mXAxisPaint;
	private Paint mBarPaint;
	private Paint mLongestPaint;
	private Paint mShortestPaint;
	private Paint mMiddlePaint;
	private Rect mYAxisRect;
	private Rect mYAxisUnitRect;
	private Rect mXAxisUnitRect;
	private Rect mBarRect;
	private Rect mXAxisRect;
	/**
	 * Spans the whole slot row, which can be wider than mBarRect; the width difference is how far
	 * the row can scroll left.
	 */
	private Rect mContentRect;
	/**
	 * Background slots laid out left to right in mBarRect; after each rebuild there are at least
	 * as many slots as mDataList entries, so drawBar can index them by data position.
	 */
	private Rect[] mRectBg;

	/**
	 * Y labels in drawing order, largest time first; the list always holds four entries.
	 */
	private List<String> mYAxisData;
	private List<Kilometer> mDataList;

	/**
	 * Bar height as a fraction of its slot: usedTime over the largest usedTime from getMaxTime,
	 * indexed like mDataList.
	 */
	private float[] mBarHeightRatio;

	/**
	 * Scroll offset applied by translate; only x changes, normally between -(content width - bar
	 * width) and 0, where 0 shows the first slot.
	 */
	private PointF mOriginPoint;

	// 间距
	private int margin = 10;

	private GestureDetector mDetector;
	private int mScaledTouchSlop;
	/**
	 * Start at 0 and 1 so real ratios replace them; drawBar compares each bar's ratio against
	 * these to pick its style.
	 */
	private float mMaxRatio = 0;
	private float mMinRatio = 1;

	/**
	 * Set by calculateBarBgRect: false when every bar fits in mBarRect, which makes onDown refuse
	 * the gesture.
	 */
	private boolean canScroll = true;

	public SpeedView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public SpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public SpeedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		// A single scroll step must move farther than this many pixels before the parent is told
		// to stop intercepting.
		mScaledTouchSlop = configuration.getScaledTouchSlop();

		// Replaces the 30 px default with 12sp converted for the display density and font scale.
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics());

		// Set up a default text Paint object
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(mTextColor);
		mTextPaint.setTextSize(mTextSize);

		mYAxisPaint = new Paint(Paint.DITHER_FLAG);
		mYAxisPaint.setColor(0xfff5f5f5);

		mBarPaint = new Paint(Paint.DITHER_FLAG);
		mBarPaint.setColor(0xffBBBBBB);
		mXAxisPaint = new Paint(Paint.DITHER_FLAG);
		mXAxisPaint.setColor(0xffcccccc);

		mYAxisData = new ArrayList<String>();

		// The four placeholder labels give calculateYAxisRect a width to measure before any
		// setData call.
		if (isInEditMode() || mDataList == null || mDataList.size() <= 0) {
			mYAxisData.add("00'00''");
			mYAxisData.add("00'00''");
			mYAxisData.add("00'00''");
			mYAxisData.add("00'00''");
		}

		mDataList = new ArrayList<Kilometer>();
		mOriginPoint = new PointF();

		mDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent arg0) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent arg0) {

			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
				if (!(mContentRect != null && mBarRect != null)) {
					return false;
				}

				// A clearly horizontal step asks the parent not to intercept, so it does not take
				// over the rest of the drag.
				if (Math.abs(distanceX) > mScaledTouchSlop) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}

				float maxPositive = 0;
				// Leftmost allowed offset: the slot row's extra width beyond the bar area,
				// negated; e.g. an 810 px row in a 540 px area gives -270.
				float maxNegative = -(mContentRect.width() - mBarRect.width());

				// distanceX is previous minus current x, so a value <= 0 means the finger moved
				// right; at the right bound that motion is consumed without moving.
				if (mOriginPoint.x == maxPositive && distanceX <= 0) {
					return true;
				}

				// Likewise a leftward drag (distanceX >= 0) at or past the left bound is consumed
				// without moving.
				if (mOriginPoint.x <= maxNegative && distanceX >= 0) {
					return true;
				}

				// 0 >= mOriginPoint.x >= maxNegative
				if (mOriginPoint.x <= 0 && mOriginPoint.x >= maxNegative) {
					// Moves the row with the finger; this step can carry x past a bound, and the
					// branches below or onFling set it back on a later event.
					mOriginPoint.offset(-distanceX, mOriginPoint.y);
				}
				// right
				else if (mOriginPoint.x > 0) {
					mOriginPoint.set(0, 0);
				}
				// left
				else if (mOriginPoint.x <= maxNegative) {
					mOriginPoint.set(maxNegative, 0);
				}

				invalidate();

				return true;
			}

			@Override
			public void onLongPress(MotionEvent arg0) {

			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
				if (!(mContentRect != null && mBarRect != null)) {
					return false;
				}

				// No momentum is applied; a fling only snaps an overshooting offset back onto the
				// nearer bound and redraws.
				float maxPositive = 0;
				float maxNegative = -(mContentRect.width() - mBarRect.width());

				// right
				if (mOriginPoint.x > maxPositive) {
					mOriginPoint.set(maxPositive, 0);
				}
				// left
				else if (mOriginPoint.x <= maxNegative) {
					mOriginPoint.set(maxNegative, 0);
				}

				invalidate();

				return true;
			}

			@Override
			public boolean onDown(MotionEvent event) {
				// Returning false rejects ACTION_DOWN in onTouchEvent, so the view receives no
				// later events of that gesture; scrolling needs canScroll and a touch starting
				// inside the bar area.
				return canScroll
						&& mBarRect.contains((int) event.getX(),
								(int) event.getY());
			}
		});
	}

	/**
	 * handlerData must run first because the other steps read mDataList. A null list keeps the
	 * previous data. Slot rectangles, content width and canScroll are rebuilt here once the view
	 * has been laid out; before that they come from onSizeChanged.
	 */
	public void setData(List<Kilometer> data) {
		handlerData(data);
		handlerYAxisData(mDataList);
		handlerXAxisData(mDataList);
		handlerContentData(mDataList);
		if (mBarRect != null) {
			calculateBarBgRect(getWidth(), getHeight());
		}

		postInvalidate();
	}

	/**
	 * 处理传递进来的数据
	 * 
	 * @param data
	 */
	private void handlerData(List<Kilometer> data) {
		// A null list leaves mDataList untouched, an empty one clears it; entries are copied into
		// the view's own list, so later adds or removals in the caller's list do not reach the
		// chart.
		if (data == null) {
			return;
		}
		mDataList.clear();
		mDataList.addAll(data);
	}

	/**
	 * 计算内容数据
	 * 
	 * @param data
	 */
	private void handlerContentData(List<Kilometer> data) {
		if (data == null) {
			return;
		}

		// An empty list yields an empty array and leaves mMaxRatio at 0 and mMinRatio at 1.
		mBarHeightRatio = new float[data.size()];

		int maxTime = getMaxTime(data);
		mMaxRatio = 0;
		mMinRatio = 1;
		for (int i = 0; i < data.size(); i++) {
			Kilometer mile = data.get(i);
			// Division is done in double and maxTime is at least 1, so it never divides by zero.
			// E.g. times 300, 360 and 420 give about 0.714, 0.857 and 1.0, so mMinRatio is 0.714
			// and mMaxRatio 1.0.
			mBarHeightRatio[i] = (float) (mile.usedTime / (double)maxTime);
			
			mMaxRatio = Math.max(mBarHeightRatio[i], mMaxRatio);
			mMinRatio = Math.min(mBarHeightRatio[i], mMinRatio);
		}
	}

	private void handlerXAxisData(List<Kilometer> data) {
		if (data == null) {
			return;
		}
	}

	/**
	 * 处理纵坐标数据
	 * 
	 * @param data
	 */
	private void handlerYAxisData(List<Kilometer> data) {
		// Null or empty data keeps the current labels, either the placeholders or the previous
		// scale.
		if (data == null || data.isEmpty()) {
			return;
		}

		int maxTime = getMaxTime(data);

		// Four labels span three gaps, so the step is a third of the largest time.
		float splitText = maxTime * 1.0f / (M_Y_AXIS_LABEL_NUM - 1);

		mYAxisData.clear();

		for (int i = 0; i < M_Y_AXIS_LABEL_NUM; i++) {
			// The top label uses maxTime itself; the others are truncated to whole values. E.g.
			// maxTime 420 gives step 140 and labels 00'00'', 02'20'', 04'40'', 07'00''.
			if (i == M_Y_AXIS_LABEL_NUM - 1) {
				mYAxisData.add(formatTime(maxTime));
			} else {
				mYAxisData.add(formatTime((int) (i * splitText)));
			}
		}

		// Largest time first, because drawYAxis writes the list from the top of the column
		// downward.
		Collections.reverse(mYAxisData);
	}

	private int getMaxTime(List<Kilometer> data) {
		// Starting at 1 keeps the result above 0 so it can serve as a divisor; the running maximum
		// is truncated to int.
		int maxTime = 1;
		for (Kilometer m : data) {
			maxTime = (int) Math.max(m.usedTime, maxTime);
		}

		return maxTime;
	}

	/**
	 * drawBar's helpers replace the shader on these per bar, so they must exist before the first
	 * draw, which onSizeChanged ensures.
	 */
	private void initGradientPaint() {
		mLongestPaint = new Paint(Paint.DITHER_FLAG);

		mMiddlePaint = new Paint(Paint.DITHER_FLAG);

		mShortestPaint = new Paint(Paint.DITHER_FLAG);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The order matters: each rectangle below is placed from ones computed before it, starting
		// with the y unit caption at the bottom-left corner.
		super.onSizeChanged(w, h, oldw, oldh);
		// y轴单位区域
		calculateYAxisUnitRect(w, h);
		// y轴显示区域
		calculateYAxisRect(w, h);
		// x轴单位区域
		calculateXAxisUnitRect(w, h);
		// x轴显示区域
		calculateXAxisRect(w, h);
		// 内容展示区域
		calculateBarRect(w, h);
		// 内容各item数据区域
		calculateBarBgRect(w, h);

		initGradientPaint();
	}

	/**
	 * x轴矩形区域
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void calculateXAxisRect(int w, int h) {
		int left = mYAxisRect.right + margin;
		// Example with height 300, no padding, text height 40 and margin 10: the y unit caption
		// spans 260 to 300, so this band runs from 220 to 250, below the y label column ending at
		// 210.
		int top = (int) (mYAxisUnitRect.top - measureHeightText());
		int right = w - getPaddingRight();
		int bottom = (int) (mYAxisUnitRect.bottom - measureHeightText() - margin);

		mXAxisRect = new Rect(left, top, right, bottom);
	}

	/**
	 * x轴单位文字区域
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void calculateXAxisUnitRect(int w, int h) {
		int right = w - getPaddingRight();
		int left = right - (int) measureXAxisUnitTextWidth();
		// Begins one margin and one text line below the y label column, e.g. 210 + 10 + 40 = 260,
		// level with the y unit caption, and is right-aligned to the padding.
		int top = (int) (mYAxisRect.bottom + margin + measureHeightText());
		int bottom = h - getPaddingBottom();

		mXAxisUnitRect = new Rect(left, top, right, bottom);
	}

	/**
	 * 测量x轴文字宽度
	 * 
	 * @return
	 */
	private float measureXAxisUnitTextWidth() {
		return mTextPaint.measureText(mXAxisUnit);
	}

	/**
	 * 内容背景每一个矩形
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void calculateBarBgRect(int w, int h) {
		int size = mDataList.size();
		// Number of whole slots that fit; e.g. a 540 px area with a 54 px pitch fits 10.
		int maxDraw = mBarRect.width() / (mBackgroundWidth + mBackgroundSpace);

		// When all bars fit, three extra empty slots are added and scrolling is turned off: 8 bars
		// with room for 10 give 13 slots. With 15 bars, 15 slots are built and scrolling is
		// allowed.
		if (size <= maxDraw) {
			size = maxDraw + 3;
			canScroll = false;
		} else {
			canScroll = true;
		}

		mRectBg = new Rect[size];

		for (int i = 0; i < size; i++) {
			int left = mBarRect.left + (mBackgroundWidth + mBackgroundSpace)
					* i;
			int top = mBarRect.top;
			int right = left + mBackgroundWidth;
			int bottom = mBarRect.bottom;

			mRectBg[i] = new Rect(left, top, right, bottom);
		}

		// size is at least 1 here, so the last-slot index is valid; onScroll derives the leftmost
		// offset from this rectangle's width.
		mContentRect = new Rect(mBarRect.left, mBarRect.top,
				mRectBg[size - 1].right, mBarRect.bottom);
	}

	/**
	 * y轴单位矩形区域
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void calculateYAxisUnitRect(int w, int h) {
		int left = getPaddingLeft();
		int bottom = h - getPaddingBottom();
		// Anchored at the bottom-left corner inside the padding, one text line tall and as wide as
		// the unit string.
		int top = (int) (bottom - measureHeightText());
		int right = (int) (left + measureYAxisUnitTextWidth());

		mYAxisUnitRect = new Rect(left, top, right, bottom);
	}

	/**
	 * 测量y轴文字宽度
	 * 
	 * @return
	 */
	private float measureYAxisUnitTextWidth() {
		return mTextPaint.measureText(mYAxisUnit);
	}

	/**
	 * 内容图形部分
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void calculateBarRect(int w, int h) {
		int left = mYAxisRect.right + margin;
		int top = getPaddingTop();
		int right = w - getPaddingRight();
		int bottom = mYAxisRect.bottom;

		mBarRect = new Rect(left, top, right, bottom);
	}

	/**
	 * y轴矩形区域
	 * 
	 * @param w
	 *            宽度
	 * @param h
	 *            高度
	 */
	private void calculateYAxisRect(int w, int h) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// Width is the widest y label at the time of this call; setData does not resize this
		// column later.
		int right = left + measureMaxWidthText(mYAxisData);
		// Ends one margin and one text line above the y unit caption, leaving room for the x axis
		// numbers.
		int bottom = (int) (mYAxisUnitRect.top - margin - measureHeightText());
		
		mYAxisRect = new Rect(left, top, right, bottom);
	}

	/**
	 * 测量文字高度
	 * 
	 * @return
	 */
	private double measureHeightText() {
		Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
		// Full line height from ascent to descent, rounded up; every text row in the layout uses
		// it.
		return Math.ceil(metrics.descent - metrics.ascent);
	}

	/**
	 * 遍历文字,并找出最大宽度
	 * 
	 * @param data
	 * @return
	 */
	private int measureMaxWidthText(List<String> data) {
		int ret = 0;
		for (String s : data) {
			// Each width is truncated to int before comparing; an empty list gives 0.
			ret = (int) Math.max(mTextPaint.measureText(s), ret);
		}

		return ret;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// E.g. a width of 1080 gives a height of 482 unless the parent fixes the height exactly.
		int heightSize = (int) (widthSize / W_H_RATE);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (MeasureSpec.EXACTLY == heightMode) {
			heightSize = MeasureSpec.getSize(heightMeasureSpec);
		}

		setMeasuredDimension(widthMeasureSpec, heightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 画y轴显示数字
		drawYAxis(canvas);

		// 画y轴单位文字
		drawYAxisUnitText(canvas);

		drawXAxisUnitText(canvas);

		// 画x轴显示数字
		drawXAxis(canvas);

		// 画内容区域背景
		drawBarBg(canvas);

		// 画内容区域
		drawBar(canvas);

		super.onDraw(canvas);
	}

	/**
	 * 画x轴显示数字
	 * 
	 * @param canvas
	 */
	private void drawXAxis(Canvas canvas) {
		// Labels the first slot and every fifth one (1, 5, 10, 15, ...), padding slots included,
		// centred under each slot and shifted with the scroll offset inside the x axis band.
		for (int i = 0; mRectBg != null && i < mRectBg.length; i++) {
			if ((i + 1) % M_X_AXIS_LABEL_INTERVAL == 0 || i == 0) {
				canvas.save();
				canvas.clipRect(mXAxisRect);
				canvas.translate(mOriginPoint.x, mOriginPoint.y);

				float baseline = mXAxisRect.top
						+ (float) measureHeightText() / 2
						+ mTextPaint.getFontMetrics().descent;

				String text = "" + (i + 1);

				canvas.drawText(text,
						mRectBg[i].centerX() - mTextPaint.measureText(text) / 2,
						baseline, mTextPaint);

				canvas.restore();
			}
		}
	}

	/**
	 * 画X轴矩形区域
	 * 
	 * @param canvas
	 */
	private void drawXAxisRect(Canvas canvas) {
		canvas.drawRect(mXAxisRect, mYAxisPaint);
	}

	/**
	 * 画x轴单位标记
	 * 
	 * @param canvas
	 */
	private void drawXAxisUnitText(Canvas canvas) {
		// Baseline one text line below the rectangle top, minus the descent, keeps the glyphs
		// inside the row; drawYAxisUnitText places its caption the same way.
		float baseline = mXAxisUnitRect.top + (float) measureHeightText()
				- mTextPaint.getFontMetrics().descent;

		canvas.drawText(mXAxisUnit, mXAxisUnitRect.left, baseline, mTextPaint);
	}

	/**
	 * 画x轴单位矩形区域
	 * 
	 * @param canvas
	 */
	private void drawXAxisUnitRect(Canvas canvas) {
		canvas.drawRect(mXAxisUnitRect, mYAxisPaint);
	}

	/**
	 * 画内容区域背景
	 * 
	 * @param canvas
	 */
	private void drawBarBg(Canvas canvas) {
		for (int i = 0; mRectBg != null && i < mRectBg.length; i++) {
			// Clipping before translating keeps slots scrolled past the left edge from painting
			// over the y labels; restore undoes both so the translation does not build up across
			// iterations.
			canvas.save();
			// 裁切
			canvas.clipRect(mBarRect);
			// 平移
			canvas.translate(mOriginPoint.x, mOriginPoint.y);
			canvas.drawRect(mRectBg[i], mYAxisPaint);

			canvas.restore();
		}
	}

	/**
	 * 画内容区域
	 * 
	 * @param canvas
	 */
	private void drawBar(Canvas canvas) {
		// Bars are drawn only for data entries; padding slots keep just their background.
		for (int i = 0; mDataList != null && i < mDataList.size(); i++) {
			canvas.save();
			// 裁切
			canvas.clipRect(mBarRect);
			// 平移
			canvas.translate(mOriginPoint.x, mOriginPoint.y);

			// The bar grows up from the slot bottom: ratio 1 fills the slot, and a 200 px slot
			// with ratio 0.714 starts about 57 px below its top.
			float top = mRectBg[i].top + (mRectBg[i].height() * (1 - mBarHeightRatio[i]));

			// With all ratios equal or only one bar, the style goes by position: first bar
			// shortest, last longest, the rest middle; a single bar takes the shortest style.
			if (FloatUtils.isEquals(mMinRatio, mMaxRatio)
					|| mDataList.size() == 1) {
				if (i == 0) {
					drawShortestBar(canvas, mRectBg[i].left, top,
							mRectBg[i].right, mRectBg[i].bottom);
				} else if (i == mDataList.size() - 1) {
					drawLongestBar(canvas, mRectBg[i].left, top,
							mRectBg[i].right, mRectBg[i].bottom);
				} else {
					drawMiddleBar(canvas, mRectBg[i].left, top,
							mRectBg[i].right, mRectBg[i].bottom);
				}
			} else {
				// Otherwise every bar at the minimum ratio takes the shortest style and every bar
				// at the maximum the longest, so tied bars share a style.
				if (Float.compare(mBarHeightRatio[i], mMinRatio) <= 0) {
					drawShortestBar(canvas, mRectBg[i].left, top,
							mRectBg[i].right, mRectBg[i].bottom);
				} else if (Float.compare(mBarHeightRatio[i], mMaxRatio) >= 0) {
					drawLongestBar(canvas, mRectBg[i].left, top,
							mRectBg[i].right, mRectBg[i].bottom);
				} else {
					drawMiddleBar(canvas, mRectBg[i].left, top,
							mRectBg[i].right, mRectBg[i].bottom);
				}
			}

			canvas.restore();
		}
	}
	
	private void drawMiddleBar(Canvas canvas, float left, float top,
			float right, float bottom) {
		// Both gradient stops are the same colour, so each bar is a flat fill; the shader is
		// rebuilt per bar from that bar's own top and bottom.
		LinearGradient s = new LinearGradient(0, top, 0, bottom, 
				0xffface15, 0xffface15, Shader.TileMode.CLAMP);
		mMiddlePaint.setShader(s);
		canvas.drawRect(left, top, right, bottom, mMiddlePaint);
	}

	private void drawLongestBar(Canvas canvas, float left, float top,
			float right, float bottom) {
		LinearGradient s = new LinearGradient(0, top, 0, bottom, 
				0xfff8652b, 0xfff8652b, Shader.TileMode.CLAMP);
		mLongestPaint.setShader(s);
		canvas.drawRect(left, top, right, bottom, mLongestPaint);
	}

	private void drawShortestBar(Canvas canvas, float left, float top,
			float right, float bottom) {
		LinearGradient s = new LinearGradient(0, top, 0, bottom, 
				0xff12d573, 0xff12d573, Shader.TileMode.CLAMP);
		mShortestPaint.setShader(s);
		canvas.drawRect(left, top, right, bottom, mShortestPaint);
	}

	/**
	 * 画y轴单位矩形区域
	 * 
	 * @param canvas
	 */
	private void drawYAxisUnitRect(Canvas canvas) {
		canvas.drawRect(mYAxisUnitRect, mYAxisPaint);
	}

	/**
	 * 画图表显示区域
	 * 
	 * @param canvas
	 */
	private void drawBarRect(Canvas canvas) {
		canvas.drawRect(mBarRect, mBarPaint);
	}

	/**
	 * 画y轴矩形区域
	 * 
	 * @param canvas
	 */
	private void drawYAxisRect(Canvas canvas) {
		canvas.drawRect(mYAxisRect, mYAxisPaint);
	}

	/**
	 * 画y轴单位标记
	 * 
	 * @param canvas
	 */
	private void drawYAxisUnitText(Canvas canvas) {
		float baseline = mYAxisUnitRect.top + (float) measureHeightText()
				- mTextPaint.getFontMetrics().descent;

		canvas.drawText(mYAxisUnit, mYAxisUnitRect.left, baseline, mTextPaint);
	}

	/**
	 * 画y轴显示数字
	 * 
	 * @param canvas
	 */
	private void drawYAxis(Canvas canvas) {
		if (mYAxisData != null && mYAxisData.size() > 0) {
			int num = mYAxisData.size();
			// Spreads labels from the column top to its bottom, with equal gaps sharing the height
			// left after the text rows: height 210, text 40 and four labels give gaps of about
			// 16.7 and baselines near 40, 96.7, 153.3 and 210, minus the descent.
			double usedHeight = measureHeightText() * num;
			double space = (mYAxisRect.height() - usedHeight) / (num - 1);

			for (int i = 0; i < mYAxisData.size(); i++) {

				float baseline = (float) (mYAxisRect.top + ((i + 1) * measureHeightText()) + (i * space))
						- mTextPaint.getFontMetrics().descent;
				canvas.drawText(mYAxisData.get(i), mYAxisRect.left, baseline,
						mTextPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result, set by onDown for ACTION_DOWN, decides whether this view keeps
		// receiving the gesture.
		return mDetector.onTouchEvent(event);
	}

	private String formatTime(int time) {
		StringBuilder sb = new StringBuilder();
		// Splits seconds into minutes and seconds, each padded to at least two digits: 125 gives
		// 02'05'' and 45 gives 00'45''.
		int minute = 0;
		if (time >= 60) {
			minute = time / 60;
		}
		int second = time % 60;

		if (minute < 10) 
			sb.append("0");
		sb.append(minute);
		sb.append("'");

		if (second < 10) 
			sb.append("0");
		sb.append(second);
		sb.append("''");

		return sb.toString();
	}
}
