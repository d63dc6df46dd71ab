/*
 * List adapter for groups. It reuses row views through a GroupItemViewHolder kept as the view tag,
 * and it passes a tapped group to GroupUtils.judgeGroup.
 */
package com.milelio.shanpao.ui.groups.group.all;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.Group;
import com.milelio.shanpao.ui.groups.company.GroupItemViewHolder;
import com.milelio.shanpao.ui.groups.group.GroupUtils;

public class GroupAllAdapter extends CommonXListAdapter<Group> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemViewHolder holder;
        // A new row is built by the holder's initView. A recycled row is expected to carry a
        // GroupItemViewHolder as its tag; otherwise the cast or the later setData call fails.
        if (convertView == null) {
            holder = new GroupItemViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (GroupItemViewHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click position is used directly as the index into the adapter's items.
        GroupUtils.judgeGroup(context, getItem(position));
    }

}
