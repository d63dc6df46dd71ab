/*
 * Holder for the footer row, whose look comes entirely from its inflated layout.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.view.View;

import com.milelio.shanpao.ui.community.hottopic.HotTopicAdapter;

/**
 * @ClassName: ComuHotTypeFooterHolder
 *
 * @Description: 脚布局
 */
public class ComuHotTypeFooterHolder extends TypeAbstractViewHolder<ComuHotBean>{
    public ComuHotTypeFooterHolder(View itemView, HotTopicAdapter.ClickItemViewListener clickItemViewListener) {
        super(itemView);
    }

    /**
     * No field of the entry is read, so the footer looks the same whatever entry is bound to it.
     */
    @Override
    public void bindViewHolder(ComuHotBean comuHotBean) {

    }
}
