/*
 * Detail-page user header. It overrides showDelete to do nothing and isShowFollowed to return
 * false, and it calls initNickNameView after the base bind.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

public class ComuPostUserDetailViewHolder extends ComuPostUserViewHolder {
    @Override
    protected void showDelete() {
    }

    @Override
    protected boolean isShowFollowed() {
        return false;
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        super.setData(data, position);
        initNickNameView(data);
    }
}
