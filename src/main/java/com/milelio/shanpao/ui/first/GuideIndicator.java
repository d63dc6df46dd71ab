/*
 * Draws a centred row of small round dots, one per guide page, and highlights the dot for the page
 * that GuideActivity reports through onSelectedItem. The dots are created once in the constructor
 * and kept in mIndicatorViews, so later selection changes only swap background drawables.
 */
package com.milelio.shanpao.ui.first;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendarel.component.widget.tool.ShapeUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideIndicator extends LinearLayout {
	int mIndicatorSize = DimensionUtils.getPixelFromDp(6);
	/**
	 * A corner radius of half the 6dp size makes each square shape a circle.
	 */
	Drawable mDrawableSelected = ShapeUtils.getShape(new ShapeUtils.ShapeParams()
			.setBgColor(getResources().getColor(R.color.primary1))
			.setStrokeWidth(0)
			.setCorner(mIndicatorSize / 2));
	Drawable mDrawableNormal = ShapeUtils.getShape(new ShapeUtils.ShapeParams()
			.setBgColor(0xAAffffff).setStrokeWidth(0)
			.setCorner(mIndicatorSize / 2));
	List<View> mIndicatorViews;

	public GuideIndicator(Context context, int size) {
		super(context);
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		mIndicatorViews = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			addView(createItem(i));
		}
	}

	View createItem(int index) {
		LayoutParams layoutParams = new LayoutParams(mIndicatorSize,
				mIndicatorSize);
		View item = new View(getContext());
		// The first dot starts selected to match the pager's first page. Every later dot gets a
		// 6dp left margin as spacing.
		if (index == 0) {
			item.setBackgroundDrawable(mDrawableSelected);
		} else {
			item.setBackgroundDrawable(mDrawableNormal);
			layoutParams.leftMargin = mIndicatorSize;
		}
		item.setLayoutParams(layoutParams);
		mIndicatorViews.add(item);
		return item;
	}

	/**
	 * Out-of-range positions are ignored. The whole row is hidden on the last page and shown again
	 * on any other: with four dots, position 3 sets GONE and moving back to 2 restores VISIBLE.
	 */
	public void onSelectedItem(int position) {
		int size = mIndicatorViews.size();
		if (position < 0 || position >= size) {
			return;
		}
		for (int i = 0; i < size; i++) {
			if (i == position) {
				mIndicatorViews.get(i).setBackgroundDrawable(mDrawableSelected);
			} else {
				mIndicatorViews.get(i).setBackgroundDrawable(mDrawableNormal);
			}
		}
		if (position == size - 1) {
			setVisibility(GONE);
		} else if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
		}
	}
}
