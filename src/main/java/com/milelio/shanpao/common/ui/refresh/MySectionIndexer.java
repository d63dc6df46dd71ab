package com.milelio.shanpao.common.ui.refresh;

import android.widget.SectionIndexer;

/**
 * 按首字母分段的索引：sections 为各段的标题，counts 为各段的行数（与 sections 一一对应）。
 * 各段依次排列，段的起始位置由前面各段的行数累加而得。
 */
public class MySectionIndexer implements SectionIndexer {

	private final String[] mSections;
	private final int[] mPositions;
	private final int mCount;

	public MySectionIndexer(String[] sections, int[] counts) {
		mSections = sections;
		mPositions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++) {
			mPositions[i] = position;
			position += counts[i];
		}
		mCount = position;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

	/** 段的第一行的位置；越界的段号给出 -1 */
	@Override
	public int getPositionForSection(int section) {
		if (section < 0 || section >= mSections.length) {
			return -1;
		}
		return mPositions[section];
	}

	/** 行所在的段；越界的位置给出 -1 */
	@Override
	public int getSectionForPosition(int position) {
		if (position < 0 || position >= mCount) {
			return -1;
		}
		int section = 0;
		for (int i = 0; i < mPositions.length; i++) {
			if (mPositions[i] <= position) {
				section = i;
			}
		}
		return section;
	}
}
