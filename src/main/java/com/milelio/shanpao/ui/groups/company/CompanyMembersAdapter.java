/*
 * List adapter for company members: getView reuses row holders and binds each CompanyMemberBean,
 * and a tap on a row opens either the member card or the member's personal page.
 */
package com.milelio.shanpao.ui.groups.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.constant.GoTo;

public class CompanyMembersAdapter extends CommonXListAdapter<CompanyMemberBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompanyMembersViewHolder vh;
        if (convertView == null) {
            vh = new CompanyMembersViewHolder();
            convertView = vh.initView(context, inflater, parent);
        } else {
            // A recycled row must carry its CompanyMembersViewHolder as the tag, or this cast
            // fails.
            vh = (CompanyMembersViewHolder) convertView.getTag();
        }
        vh.setData(getItem(position));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CompanyMemberBean item = this.getItem(position);
        if (item != null) {
            // The adapter's request must be a CompanyMembersRequest. An is_in_circle of 1 opens
            // the member card for that circle; any other value opens the personal page.
            if (((CompanyMembersRequest) request).is_in_circle == 1) {
                //是组织成员
                GoTo.toCompanyMemberCard(context, ((CompanyMembersRequest) request).circle_id, item.mem_id);
            } else {
                //不是组织成员
                GoTo.toOtherPeopleCenter(context, item.mem_id);
            }
        }
    }

}
