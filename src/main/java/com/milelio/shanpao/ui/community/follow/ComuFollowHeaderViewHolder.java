/*
 * Holder for one follow-list section header, built from the comu_follow_header layout.
 */
package com.milelio.shanpao.ui.community.follow;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;

public class ComuFollowHeaderViewHolder extends CommonViewHolder {
    /**
     * Set in INIT and null until then; the adapter writes this title's visibility and text
     * directly.
     */
    public TextView tv_title;

    @Override
    protected int getContentView() {
        return R.layout.comu_follow_header;
    }

    @Override
    protected void INIT(View contentView) {
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
    }
}
