/*
 * Inflates comu_hot_fragment and looks up its RecyclerView. initData is empty, so the list gets no
 * adapter or data here.
 */
package com.milelio.shanpao.ui.community.follow;

import android.support.v7.widget.RecyclerView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonFragment;

public class ComuHotFragment extends CommonFragment {
    RecyclerView mComu_hot_list;

    @Override
    protected Object getContentView() {
        return R.layout.comu_hot_fragment;
    }

    @Override
    protected void initView() {
        mComu_hot_list = layout_view.findViewById(R.id.comu_hot_list);
    }

    @Override
    protected void initData() {

    }
}
