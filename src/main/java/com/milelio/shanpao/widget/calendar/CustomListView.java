package com.milelio.shanpao.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 日历页中的ListView：按全部内容的高度测量，不自己滚动，由外层负责滚动
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
