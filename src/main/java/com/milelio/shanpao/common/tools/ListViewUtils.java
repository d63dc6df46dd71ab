package com.milelio.shanpao.common.tools;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 辅助类
 */
public class ListViewUtils {

    /**
     * 全部行的高度与行间分隔线之和（按列表当前宽度测量每一行），没有adapter时为 0
     */
    public static int getTotalHeightofListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, heightSpec);
            totalHeight += item.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        return totalHeight;
    }

    /**
     * 列表已滚到底部：最后一行可见且它的底边没有超出列表（空列表也算）
     */
    public static boolean isListViewReachBottomEdge(AbsListView listView) {
        int count = listView.getCount();
        if (count == 0 || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getLastVisiblePosition() != count - 1) {
            return false;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        return last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    /**
     * 列表已滚到顶部：第一行可见且它的顶边没有超出列表（空列表也算）
     */
    public static boolean isListViewReachTopEdge(AbsListView listView) {
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
