/*
 * Row record for the group lists: GroupMyGroupsAdapter sets group_type to the row's section index
 * and department to its data; the constants name row and list kinds.
 */
package com.milelio.shanpao.ui.groups.group.myag;

import com.milelio.shanpao.ui.groups.bean.Circle;
import com.milelio.shanpao.ui.groups.bean.Department;
import com.milelio.shanpao.ui.groups.bean.Group;

public class GroupMyType {
    public int type;
    public int group_type;
    public Department department;
    public Group group;
    public Circle circle;


    public static final int Type_Group = 1;
    public static final int Type_MyGorupNull = 2;
    public static final int Type_More = 3;
    public static final int Type_Space = 4;

    public static final int Group_Type_My = 1;
    public static final int Group_Type_Recommend = 2;
}
