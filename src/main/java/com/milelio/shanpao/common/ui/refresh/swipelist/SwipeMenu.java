package com.milelio.shanpao.common.ui.refresh.swipelist;

import android.content.Context;

/**
 * The menu behind one row of a SwipeMenuListView, filled by a SwipeMenuCreator.
 */
public class SwipeMenu {

    private final Context mContext;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
