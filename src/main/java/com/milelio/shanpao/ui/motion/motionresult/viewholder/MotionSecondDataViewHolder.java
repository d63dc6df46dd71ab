/*
 * Wraps a MoreBriefHolder built elsewhere as a list item. createView returns that holder's view
 * with full width and wrapped height, and fillData passes it the bean's motionSecondBean. Because
 * the view comes from one MoreBriefHolder, each instance supplies a single view.
 */
package com.milelio.shanpao.ui.motion.motionresult.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.widget.MoreBriefHolder;

public class MotionSecondDataViewHolder extends RecyclerAdapter.CustomHolder<MotionCardBean> {
    private MoreBriefHolder moreBriefHolder;

    public MotionSecondDataViewHolder(MoreBriefHolder holder) {
        moreBriefHolder = holder;
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        View view = moreBriefHolder.getView();
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void fillData(MotionCardBean t, int position) {
        moreBriefHolder.fillData(t.motionSecondBean);
    }

}
