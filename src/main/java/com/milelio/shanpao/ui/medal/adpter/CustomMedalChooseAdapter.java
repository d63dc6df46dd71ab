/*
 * Click-aware adapter for the custom medal choice list, rendering each ChosenMedalBean with a
 * CustomMedalChooseHolder whatever the view type.
 */
package com.milelio.shanpao.ui.medal.adpter;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.medal.adpter.holder.CustomMedalChooseHolder;
import com.milelio.shanpao.ui.medal.model.ChosenMedalBean;

public class CustomMedalChooseAdapter extends ClickeventRecyclerAdapter<ChosenMedalBean> {

    @Override
    protected RecyclerAdapter.CustomHolder<ChosenMedalBean> onCreateHolder(int viewType) {
        return new CustomMedalChooseHolder();
    }
}
