/*
 * Grid adapter for recommended users, whose rows are built and bound by ComuNewUserViewHolder.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.support.annotation.NonNull;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuNewUserBean;

public class ComuNewUserAdapter extends CommonListAdapter<ComuNewUserBean> {

    /**
     * Called for each new row; each call returns a fresh holder instance.
     */
    @Override
    @NonNull
    public CommonViewHolder<ComuNewUserBean> getViewHolder() {
        return new ComuNewUserViewHolder();
    }
}
