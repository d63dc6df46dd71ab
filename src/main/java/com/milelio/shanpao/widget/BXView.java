package com.milelio.shanpao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.milelio.shanpao.model.response.SevenDaysResponse;

import java.util.ArrayList;

/**
 * 首页的七天里程柱状图：每天一根柱子，高度按七天中最大的里程缩放；点到柱子时把它的序号交给 OnClick
 */
public class BXView extends View {

	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

	public interface OnClick {
		void onReflash(float x, float y, float width, float height);

		void onOthers(float a, float b);

		void onLoaded(float minValue, float weekLen, float pullOffset, float hours);

		void onClick(int pos, float minValue, float weekLen, float pullOffset, float hours);
	}

	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ArrayList<SevenDaysResponse> seven;
	private OnClick onClick;

	public BXView(Context context) {
		this(context, null);
	}

	public BXView(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(Color.rgb(0x00, 0xC0, 0x7F));
	}

	/** dayOfWeek 取 Calendar.DAY_OF_WEEK 的值：1 为星期日 … 7 为星期六 */
	public static String getWeek(int dayOfWeek) {
		return WEEK[(dayOfWeek - 1) % 7];
	}

	public void setOnClick(OnClick onClick) {
		this.onClick = onClick;
	}

	public void setSeven(ArrayList<SevenDaysResponse> seven) {
		this.seven = seven;
		invalidate();
		if (onClick != null) {
			onClick.onLoaded(0, barWidth(), 0, 0);
		}
	}

	private float barWidth() {
		return getWidth() / 7f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (seven == null || seven.isEmpty()) {
			return;
		}
		long max = 1;
		for (SevenDaysResponse day : seven) {
			max = Math.max(max, day.getMileage());
		}
		float w = barWidth();
		int h = getHeight();
		for (int i = 0; i < seven.size() && i < 7; i++) {
			float top = h - h * (float) seven.get(i).getMileage() / max;
			canvas.drawRect(i * w + w / 4, top, i * w + w * 3 / 4, h, barPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && onClick != null && getWidth() > 0) {
			int pos = Math.min(6, (int) (event.getX() / barWidth()));
			onClick.onClick(pos, 0, barWidth(), 0, 0);
		}
		return true;
	}
}
