package com.project.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：按全部内容的高度测量，用于嵌在滚动页面中。
 */
public class SubListView extends ListView {

	public SubListView(Context context) {
		super(context);
	}

	public SubListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
