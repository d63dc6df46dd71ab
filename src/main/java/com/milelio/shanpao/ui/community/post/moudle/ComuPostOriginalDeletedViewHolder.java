/*
 * Builds a fixed placeholder row for an original post that has been deleted. INIT creates a
 * full-width, 60dp-high TextView in code with a fixed message, 14sp secondary-colored text,
 * vertical centering, 12dp left padding and the content background. Nothing here depends on item
 * data, so all the work happens once in INIT.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class ComuPostOriginalDeletedViewHolder extends CommonViewHolder {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View view) {
        TextView mTextView = new TextView(mContext);
        // AbsListView.LayoutParams is the parameter type a child of a ListView or GridView takes,
        // with full width and a height of 60dp converted to pixels.
        mTextView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(60)));
        mTextView.setText("原动态已删除，无法显示");
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setTextColor(DisplayUtils.getColor(R.color.skin_text_secondary));
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mView = mTextView;
        mView.setBackgroundResource(R.color.skin_content_background);
        mView.setPadding(DimensionUtils.getPixelFromDp(12), 0, 0, 0);
        // Passing null clears any click listener, but Android's setOnClickListener still makes the
        // view clickable, so taps on this row are absorbed without any action.
        mView.setOnClickListener(null);
    }
}
