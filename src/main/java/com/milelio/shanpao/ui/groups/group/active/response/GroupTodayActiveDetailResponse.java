/*
 * Holds one group's today-activity details: the group id, a count and the list of activity items.
 */
package com.milelio.shanpao.ui.groups.group.active.response;

import com.milelio.shanpao.ui.groups.group.active.adapter.GroupActiveDataItem;

import java.util.List;

public class GroupTodayActiveDetailResponse {

    public int run_group_id;
    public int count;
    public List<GroupActiveDataItem> list;
}
