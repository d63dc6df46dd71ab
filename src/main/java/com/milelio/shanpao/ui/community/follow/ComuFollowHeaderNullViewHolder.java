/*
 * Header holder whose INIT ignores the content view and builds a blank View, leaving tv_title
 * unset.
 */
package com.milelio.shanpao.ui.community.follow;

import android.view.View;

public class ComuFollowHeaderNullViewHolder extends ComuFollowHeaderViewHolder {
    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View contentView) {
        mView = new View(mContext);
    }
}
