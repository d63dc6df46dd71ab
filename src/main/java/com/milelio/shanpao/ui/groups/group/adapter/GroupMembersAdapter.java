/*
 * Recycler adapter whose holder kind is fixed when it is constructed. The type passed in chooses
 * member-list holders or member-result holders for every row, whatever view type the base class
 * supplies.
 */
package com.milelio.shanpao.ui.groups.group.adapter;

import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.ui.groups.group.holder.GroupMemberHolder;
import com.milelio.shanpao.ui.groups.group.holder.GroupMemberResultHolder;

public class GroupMembersAdapter extends RecyclerAdapter {
    public static final int GROUP_ACTIVITY_MEMBER_LIST = 0;
    public static final int GROUP_ACTIVITY_MEMBER_RESULTS = 1;

    private int mType;

    public GroupMembersAdapter(int type) {
        mType = type;
    }

    @Override
    protected CustomHolder onCreateHolder(int viewType) {
        CustomHolder customHolder = null;
        // The switch reads mType, not viewType. Any type other than the two constants leaves
        // customHolder null, and that null is what gets returned.
        switch (mType) {
            case GROUP_ACTIVITY_MEMBER_LIST:
                customHolder = new GroupMemberHolder();
                break;
            case GROUP_ACTIVITY_MEMBER_RESULTS:
                customHolder = new GroupMemberResultHolder();
                break;
            default:
                break;
        }
        return customHolder;
    }
}
