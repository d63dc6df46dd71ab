/*
 * Binds a GridView of tags to a DynamicListTopAdapter and sends a tap on a cell to Item_Ads.toType
 * with that tag's main_type, main_id, subject and url. setLayout must run before setData, because
 * setData calls the adapter that only setLayout creates. setData keeps its own reference to the
 * list, so onItemClick can look up the tapped tag by position.
 */
package com.milelio.shanpao.ui.dynamic.pager3;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.milelio.shanpao.common.ui.Item_Ads;
import com.milelio.shanpao.ui.dynamic.request.DynamicLabelResponse;

import java.util.List;

/**
 * 类描述：标签 + 今日流行
 */
public class DynamicListTop implements AdapterView.OnItemClickListener {
    private DynamicListTopAdapter adapter;
    public GridView grid_tags;
    private List<DynamicLabelResponse.TagsEntity> tags;

    public void setLayout(GridView grid_tags) {
        this.grid_tags = grid_tags;
        adapter = new DynamicListTopAdapter();
        adapter.init(grid_tags.getContext());
        grid_tags.setAdapter(adapter);
        grid_tags.setOnItemClickListener(this);
    }

    public void setData(List<DynamicLabelResponse.TagsEntity> tags) {
        this.tags = tags;
        adapter.clear();
        adapter.addAll(tags);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This skips a tap that comes before any setData call, and it also skips a null element in
        // the list.
        if (tags != null && tags.get(position) != null){
            DynamicLabelResponse.TagsEntity tag = tags.get(position);
            Item_Ads.toType(parent.getContext(),tag.getMain_type(),tag.getMain_id(),tag.getSubject(),tag.getUrl());
        }
    }
}
