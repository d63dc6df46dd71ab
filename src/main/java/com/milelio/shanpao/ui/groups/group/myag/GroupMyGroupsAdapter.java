/*
 * Turns a GroupMyGroupsResponse into one row per department for a sticky-header list, tagging each
 * row with the index of its section. setData must be called first: it stores the response,
 * rebuilds the rows and refreshes the view, and header views later read section name and count
 * from that stored response by index. Taps pass the department's ids, status and colonel flag to
 * GroupUtils.judgeGroup.
 */
package com.milelio.shanpao.ui.groups.group.myag;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.company.GroupItemViewHolder;
import com.milelio.shanpao.ui.groups.group.GroupUtils;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GroupMyGroupsAdapter extends CommonXListAdapter<GroupMyType> implements StickyListHeadersAdapter {

    private GroupMyGroupsResponse response;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupItemViewHolder holder;

        if (convertView == null) {
            holder = new GroupItemViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (GroupItemViewHolder) convertView.getTag();
        }

        holder.setData(getItem(position).department);

        return convertView;
    }

    public void setData(GroupMyGroupsResponse response) {
        this.response = response;
        convertData();
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Department department = getItem(position).department;
        GroupUtils.judgeGroup(context, department.getRun_group_id(), department.getRun_group_history_id(),
                department.getGroup_status(), department.getIs_colonel());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupMyHeadViewHolder holder;

        if (convertView == null) {
            holder = new GroupMyHeadViewHolder();
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (GroupMyHeadViewHolder) convertView.getTag();
        }

        // The row's section index picks the section; e.g. sections holding 2 and 3 departments
        // give rows 0 to 1 index 0 and rows 2 to 4 index 1.
        GroupMyGroupsResponse.Departments ds = response.getList().get(getItem(position).group_type);
        // The department count is turned into text by string concatenation.
        holder.setData(ds.getName(), "" + ds.getDepartment_count());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returning the section index makes consecutive rows of one section share a single header.
        return getItem(position).group_type;
    }

    private void convertData() {
        // Clearing first means each setData replaces the rows rather than appending to them.
        list.clear();
        int count = response.getList().size();

        for (int i = 0; i < count; i++) {
            // This local list shadows the inherited field, which is why rows are added through
            // this.list.
            List<Department> list = response.getList().get(i).getDepartment();
            for (Department department : list) {
                GroupMyType type = new GroupMyType();
                type.group_type = i;
                type.department = department;
                this.list.add(type);
            }
        }
    }

}
