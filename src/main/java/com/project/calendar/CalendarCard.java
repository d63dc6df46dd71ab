package com.project.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 一个月的日历：7 列 × 6 行，选中的一天画圆底。点本月的一天调 clickDate；显示的月份改变时调 changeDate。
 */
public class CalendarCard extends View {

	public interface OnCellClickListener {
		void clickDate(CustomDate date);

		void changeDate(CustomDate date);
	}

	private static final int COLUMNS = 7;
	private static final int ROWS = 6;

	private final OnCellClickListener listener;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector gesture;
	/** 显示的月份（day 不用） */
	private CustomDate showDate;
	private String selected;

	public CalendarCard(Context context, AttributeSet attrs, OnCellClickListener listener) {
		super(context, attrs);
		this.listener = listener;
		Calendar c = Calendar.getInstance();
		showDate = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, 1);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.DKGRAY);
		selectPaint.setColor(0xFFE8453C);
		gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int col = (int) (e.getX() * COLUMNS / Math.max(1, getWidth()));
				int row = (int) (e.getY() * ROWS / Math.max(1, getHeight()));
				int day = row * COLUMNS + col - firstWeekday() + 1;
				if (day >= 1 && day <= daysInMonth()) {
					CustomDate date = new CustomDate(showDate.year, showDate.month, day);
					selected = date.toString();
					invalidate();
					if (CalendarCard.this.listener != null) {
						CalendarCard.this.listener.clickDate(date);
					}
				}
				return true;
			}
		});
	}

	/** 选中 yyyy-MM-dd 这一天并翻到它所在的月 */
	public void update(String date) {
		CustomDate d = CustomDate.parse(date);
		selected = d.toString();
		showDate = new CustomDate(d.year, d.month, 1);
		monthChanged();
	}

	/** 下一个月 */
	public void rightSlide() {
		showDate = showDate.month == 12 ? new CustomDate(showDate.year + 1, 1, 1) : new CustomDate(showDate.year, showDate.month + 1, 1);
		monthChanged();
	}

	/** 上一个月 */
	public void leftSlide() {
		showDate = showDate.month == 1 ? new CustomDate(showDate.year - 1, 12, 1) : new CustomDate(showDate.year, showDate.month - 1, 1);
		monthChanged();
	}

	private void monthChanged() {
		invalidate();
		if (listener != null) {
			listener.changeDate(showDate);
		}
	}

	/** 本月 1 日是星期几（星期日为 0） */
	private int firstWeekday() {
		Calendar c = Calendar.getInstance();
		c.set(showDate.year, showDate.month - 1, 1);
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	private int daysInMonth() {
		Calendar c = Calendar.getInstance();
		c.set(showDate.year, showDate.month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / (float) COLUMNS;
		float cellH = getHeight() / (float) ROWS;
		textPaint.setTextSize(Math.min(cellW, cellH) / 2.5f);
		int first = firstWeekday();
		for (int day = 1; day <= daysInMonth(); day++) {
			int cell = first + day - 1;
			float cx = (cell % COLUMNS + 0.5f) * cellW;
			float cy = (cell / COLUMNS + 0.5f) * cellH;
			if (new CustomDate(showDate.year, showDate.month, day).toString().equals(selected)) {
				canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.2f, selectPaint);
			}
			canvas.drawText(String.valueOf(day), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gesture.onTouchEvent(event);
	}
}
