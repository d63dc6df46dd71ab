/*
 * User header variant that hides iv_delete after each base bind and fills the nickname. It also
 * overrides showFollow and showDelete to do nothing.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;

import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostUserNoViewHolder extends ComuPostUserViewHolder {
    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        super.setData(data, position);
        iv_delete.setVisibility(View.GONE);
        initNickNameView(data);
    }

    @Override
    protected void showFollow() {

    }

    @Override
    protected void showDelete() {

    }
}
