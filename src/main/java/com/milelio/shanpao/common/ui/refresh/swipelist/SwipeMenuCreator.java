/*
 * Single-method callback that is handed a SwipeMenu through create.
 */
package com.milelio.shanpao.common.ui.refresh.swipelist;

public interface SwipeMenuCreator {
    public void create(SwipeMenu menu);
}
