package com.milelio.shanpao.ui.dynamic.pager3;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.webkit.WebView;

/**
 * Keeps the page that a scrollable header layout shows below its header, and tells whether that
 * page's scrollable view stands at its top (then the header may scroll back in).
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    /**
     * A page whose list, scroll view, recycler view or web view scrolls under the header.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    /**
     * True when no page is set, the page has no view yet, or its view is scrolled to the top.
     */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            if (list.getChildCount() == 0) {
                return true;
            }
            return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
        }
        if (view instanceof RecyclerView || view instanceof ScrollView || view instanceof WebView) {
            return !view.canScrollVertically(-1);
        }
        return view.getScrollY() <= 0;
    }
}
