/*
 * A list row holder that shows nothing: it asks for layout 0 and replaces its view with a blank
 * View sized 0 by 0, so the row takes no space.
 */
package com.milelio.shanpao.ui.community.square;

import android.view.View;
import android.widget.AbsListView;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class ComuNoneViewHolder extends CommonViewHolder {
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View v) {
        mView = new View(mContext);
        mView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
    }
}
