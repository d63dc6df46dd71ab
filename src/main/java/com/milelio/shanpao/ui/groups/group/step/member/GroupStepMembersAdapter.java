/*
 * Lists CompanyHomeResponse.Step items in rows built by GroupHomeViewHolderMember and opens a
 * user's profile when a row is tapped. Rows are recycled: the holder inflates a view the first
 * time, and later calls take the holder back from that view's tag.
 */
package com.milelio.shanpao.ui.groups.group.step.member;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.company.home.CompanyHomeResponse;
import com.milelio.shanpao.ui.groups.group.home.GroupHomeViewHolderMember;

public class GroupStepMembersAdapter extends CommonXListAdapter<CompanyHomeResponse.Step> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHomeViewHolderMember holder = null;
        if (convertView == null) {
            holder = new GroupHomeViewHolderMember();
            convertView = holder.initView(context, inflater, parent);
        } else {
            // Relies on holder.initView having stored the holder as the view's tag; without that
            // the cast finds no holder.
            holder = (GroupHomeViewHolderMember) convertView.getTag();
        }
        // The second argument is a 1-based rank, so position 0 shows as 1 and position 4 as 5.
        holder.setStep(getItem(position), 1 + position);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the tapped row's item by position and navigates with that item's user id.
        GoTo.toOtherPeopleCenter(context, getItem(position).getUser_id());
    }
}
