/*
 * Callback for scroll position changes of an ObservableScrollView.
 */
package com.milelio.shanpao.ui.person.view;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
