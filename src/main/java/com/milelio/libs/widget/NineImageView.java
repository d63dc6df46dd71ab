/*
 * Lays out ImageView children in fixed photo-grid patterns chosen by the item count. Setup comes
 * from defaults and view attributes. The first nonzero measured width is captured, initWhs sizes
 * one cell per item and doXY places the cells left to right, wrapping into rows. onMeasure reports
 * the height of those cells, and onLayout puts the i-th child in the i-th cell. Children are
 * created by addItems and exposed through getImageViews for the caller to fill.
 */
package com.milelio.libs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milelio.libs.R;
import cn.zendarel.library.image.BitmapTool;

import java.util.ArrayList;
import java.util.List;

public class NineImageView extends ViewGroup {

	/**
	 * Number of ImageViews created at construction; zero unless the nineDefaultItemNum attribute
	 * sets it.
	 */
	private int defaultItemNum = 0;
	/**
	 * Gap between cells in pixels: 3 dp converted in initDefaultValue, then replaced by the
	 * ninePadding attribute when present.
	 */
	private int TAB = 3;
	private int allItemNum = 9;
	private int lineItemNum = 3;
	private int nineItemBackgroundColor = 0;

	/**
	 * Optional cap on grid width, zero meaning no cap; read with getInteger, so the attribute
	 * value is taken as a raw pixel count.
	 */
	private int limitWidth;
	/**
	 * Width actually used for cells, the smaller of viewWidth and a nonzero limitWidth.
	 */
	private int canvasWidth;
	private int viewWidth;

	/**
	 * Cell rectangles in child order, filled by initWhs and doXY and read by onLayout and
	 * cureHeight.
	 */
	private ArrayList<Rect> whs = new ArrayList<Rect>();
	private List<ImageView> imgs = new ArrayList<ImageView>();

	public NineImageView(Context context) {
		this(context, null);
	}

	public NineImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public void init(Context context, AttributeSet attrs) {
		initDefaultValue();
		initAttrs(context, attrs);
		addItems(defaultItemNum);
	}

	public void initDefaultValue() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		TAB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB, dm);
	}

	public void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineImageView);
		TAB = typedArray.getDimensionPixelSize(R.styleable.NineImageView_ninePadding, TAB);
		allItemNum = typedArray.getInteger(R.styleable.NineImageView_nineAllItemNum, allItemNum);
		lineItemNum = typedArray.getInteger(R.styleable.NineImageView_nineLineItemNum, lineItemNum);
		limitWidth = typedArray.getInteger(R.styleable.NineImageView_nineMaxWidth, limitWidth);
		defaultItemNum = typedArray.getInteger(R.styleable.NineImageView_nineDefaultItemNum, defaultItemNum);
		nineItemBackgroundColor = typedArray.getColor(R.styleable.NineImageView_nineItemBackgroundColor, nineItemBackgroundColor);
		typedArray.recycle();
	}

	public void setLimitWidth(int limitWidth) {
		this.limitWidth = limitWidth;
	}

	public void setLineItemNum(int lineItemNum) {
		this.lineItemNum = lineItemNum;
	}

	/**
	 * Only grows the child list up to max; a max at or below the current count does nothing, and
	 * no view is ever removed. In the layout editor each new view shows the default app icon.
	 */
	public void addItems(int max) {
		if (max <= imgs.size())
			return;
		int len = max - imgs.size();
		for (int i = 0; i < len; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setBackgroundColor(nineItemBackgroundColor);
			imgs.add(iv);
			addView(iv);
			if (isInEditMode()) {
				iv.setImageBitmap(BitmapTool.decodeBitmap(getContext(), android.R.mipmap.sym_def_app_icon));
			}
		}
	}

	public void setAllItemNum(int allItemNum) {
		this.allItemNum = allItemNum;
		// Recomputes cells only once a width is known, since initWhs returns early while viewWidth
		// is zero.
		initWhs();
	}

	public List<ImageView> getImageViews() {
		return imgs;
	}

	public static class Rect {
		public int x;
		public int y;
		public int w;
		public int h;

		public Rect(int x, int y, int w, int h) {
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
		}
	}

	private void initWhs() {
		if (viewWidth == 0)
			return;
		// For example, a view of 400 with a limit of 300 gives a canvas of 300, while a limit of
		// 500 leaves 400.
		if (limitWidth != 0 && limitWidth < viewWidth) {
			canvasWidth = limitWidth;
		} else {
			canvasWidth = viewWidth;
		}
		whs.clear();
		// With canvas 300 and gap 9, one item is 300 by 166 (300 / 1.8, truncated).
		if (allItemNum == 1) {
			whs.add(new Rect(0, 0, canvasWidth, (int) (canvasWidth / 1.8)));
		} else if (allItemNum == 2) {
			int w = (canvasWidth - TAB) / 2;
			int h = w;
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, w, h));
		} else if (allItemNum == 3) {
			int w = (canvasWidth - TAB * 2) / 3;
			int h = w;
			whs.add(new Rect(0, 0, w * 2 + TAB, w * 2 + TAB));
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, w, h));
		} else if (allItemNum == 4) {
			int w = (canvasWidth - TAB) / 2;
			int h = w * 3 / 4;
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, w, h));
		} else if (allItemNum == 5) {
			int w = (canvasWidth - TAB) / 2;
			int h = w;
			int ww = (canvasWidth - TAB - TAB) / 3;
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, w, h));
			whs.add(new Rect(0, 0, ww, ww));
			whs.add(new Rect(0, 0, ww, ww));
			whs.add(new Rect(0, 0, ww, ww));
		} else {
			for (int i = 0; i < allItemNum; i++) {
				int w = (canvasWidth - (lineItemNum - 1) * TAB) / lineItemNum;
				whs.add(new Rect(0, 0, w, w));
			}
		}
		doXY();
	}

	/**
	 * Places each cell right of the previous one plus the gap; when a cell would pass canvasWidth
	 * it drops below the previous cell's bottom plus the gap and restarts at lastX.
	 */
	private void doXY() {
		if (allItemNum == 3) {
			// one large item on the left, the other two stacked to its right
			int startX = 0;
			int startY = 0;
			int lastX = 0;
			int lastY = 0;

			int len = whs.size();
			for (int i = 0; i < len; i++) {
				Rect point = whs.get(i);

				// Trace with canvas 300 and gap 9: item 0 sits at (0,0) and sets lastX to 206;
				// item 1 fits at (206,0) because 206 + 94 = 300; item 2 wraps to (206,103), beside
				// the large item.
				if (point.w + startX > canvasWidth) {
					startY = lastY + TAB;
					startX = lastX;
				}
				setRect(point, startX, startY, point.w, point.h);
				startX += point.w + TAB;
				if (i == 0)
					lastX = startX;
				lastY = startY + point.h;
			}
		} else {
			int startX = 0;
			int startY = 0;
			int lastX = 0;
			int lastY = 0;

			int len = whs.size();
			for (int i = 0; i < len; i++) {
				Rect point = whs.get(i);

				// lastX stays 0 here, so each wrapped row restarts at the left edge.
				if (point.w + startX > canvasWidth) {
					startY = lastY + TAB;
					startX = lastX;
				}
				setRect(point, startX, startY, point.w, point.h);
				startX += point.w + TAB;
				// Wrapping uses the previous cell's bottom, which matches the row height because
				// each row's cells share a height.
				lastY = startY + point.h;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() == 0 || allItemNum <= 0)
			return;

		int width = r - l;
		// Because viewWidth must be zero, only the first nonzero width is captured, and later
		// width changes do not recompute cells.
		if (viewWidth == 0 && viewWidth != width) {
			viewWidth = width;
			initWhs();
		}
		int count = getChildCount();
		int rectCount = whs.size();
		// Children beyond the cell count get no layout call here, and cells beyond the child count
		// stay unused.
		for (int i = 0; i < count && i < rectCount; i++) {
			setPos(getChildAt(i), whs.get(i));
		}
	}

	/**
	 * Counts 1 to 3 fit in the first cell's height (for 3, the large 2w + gap cell). Counts 4 and
	 * 5 add the first and third heights plus one gap. Other counts take the lowest cell bottom
	 * backed by a child. Returns zero when there are no cells yet.
	 */
	public int cureHeight() {
		int height = 0;
		if (allItemNum > 0 && whs.size() > 0) {
			if (allItemNum == 1) {
				height = whs.get(0).h;
			} else if (allItemNum == 2) {
				height = whs.get(0).h;
			} else if (allItemNum == 3) {
				height = whs.get(0).h;
			} else if (allItemNum == 4) {
				height = whs.get(0).h;
				height += whs.get(2).h;
				height += TAB;
			} else if (allItemNum == 5) {
				height = whs.get(0).h;
				height += whs.get(2).h;
				height += TAB;
			} else {
				int count = getChildCount();
				int rectCount = whs.size();
				for (int i = 0; i < count && i < rectCount; i++) {
					int nowHeight = whs.get(i).y + whs.get(i).h;
					if (nowHeight > height)
						height = nowHeight;
				}
			}
		}
		return height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		if (viewWidth == 0) {
			viewWidth = width;
			initWhs();
		}
		// Height comes only from the cells, ignoring heightMeasureSpec, and is 0 before a width is
		// known.
		int height = cureHeight();
		if (width == 0)
			width = viewWidth;
		setMeasuredDimension(width, height);
	}


	private void setPos(View view, int x, int y, int w, int h) {
		view.layout(x, y, x + w, y + h);
	}

	private void setPos(View view, Rect rect) {
		view.layout(rect.x, rect.y, rect.x + rect.w, rect.y + rect.h);
	}

	private void setRect(Rect rect, int x, int y, int w, int h) {
		rect.x = x;
		rect.y = y;
		rect.w = w;
		rect.h = h;
	}

}
