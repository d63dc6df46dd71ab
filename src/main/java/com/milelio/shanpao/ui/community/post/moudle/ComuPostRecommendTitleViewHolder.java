/*
 * Builds a fixed section title row entirely in code. INIT replaces mView with a full-width,
 * 50dp-high TextView. The row uses the foreground background color, 12dp left padding and 16sp
 * primary-colored text, vertically centered.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class ComuPostRecommendTitleViewHolder extends CommonViewHolder {


    protected TextView tv_comment;
    protected TextView tv_share;
    protected TextView tv_zan;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View view) {
        // mView is swapped for a TextView here; the casts in the following lines rely on it being
        // that type.
        mView = new TextView(mContext);
        mView.setBackgroundColor(DisplayUtils.getColor(R.color.skin_content_foreground));
        // AbsListView.LayoutParams is used because the row is placed as a list child, full width
        // and 50dp tall.
        mView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(50)));
        mView.setPadding(DisplayUtils.dp2px(12), 0, 0, 0);
        ((TextView) mView).setGravity(Gravity.CENTER_VERTICAL);
        ((TextView) mView).setTextColor(mContext.getResources().getColor(R.color.skin_text_primary));
        ((TextView) mView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        ((TextView) mView).setText("善小跑推荐");
    }
}
