/*
 * Provides a full-width, 10dp-tall spacer row in the foreground skin color, built in code instead
 * of inflated from a layout. It uses AbsListView layout params.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.AbsListView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class ComuPostSpaceViewHolder extends CommonViewHolder {
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View view) {
        mView = new View(mContext);
        mView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        mView.setLayoutParams(new AbsListView.LayoutParams(-1, DisplayUtils.dp2px(10)));

    }
}
