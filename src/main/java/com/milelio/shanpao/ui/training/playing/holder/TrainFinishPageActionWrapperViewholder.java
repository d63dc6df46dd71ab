/*
 * Holds a nested RecyclerView found by id. It is made not focusable in touch mode, so touching it
 * cannot give it focus inside the outer list.
 */
package com.milelio.shanpao.ui.training.playing.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milelio.shanpao.R;

public class TrainFinishPageActionWrapperViewholder extends RecyclerView.ViewHolder {

    public RecyclerView mActionList;

    public TrainFinishPageActionWrapperViewholder(View itemView) {
        super(itemView);
        mActionList = itemView.findViewById(R.id.action_list);
        mActionList.setFocusableInTouchMode(false);
    }
}
