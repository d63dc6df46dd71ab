/*
 * Describes one row of the group hall list. type picks the layout and view holder. group_type
 * names the section and doubles as the sticky-header id. group carries the data for group rows.
 * The values 1 and 2 mean different things in the type and group_type constants, so the two fields
 * must not be compared with each other's constants.
 */
package com.milelio.shanpao.ui.groups.group.hall;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Group;

public class GroupHallType implements SPSerializable {

    /**
     * 我加入的圈子
     */
    public static final int Group_Type_My = 1;
    /**
     * 推荐的圈子
     */
    public static final int Group_Type_Recommend = 2;
    /**
     * 附近的运动圈子
     */
    public static final int Group_Type_list = 3;
    /**
     * 空对象
     */
    public static final int Group_Type_Null = -1;

    /**
     * 头部
     */
    public static final int TYPE_HEAD = 0;
    /*
    分隔
    */
    public static final int Type_Space = 4;
    /**
     * 圈子条目
     */
    public static final int Type_Group = 1;
    /*
    空
    */
    public static final int TYPE_EMPTY = 2;

    /**
     * Stays null for the head and empty rows that GroupHallAdapter builds.
     */
    public Group group;

    /**
     * 布局类型
     */
    public int type;
    /**
     * 1 我加入的圈子
     * 2 推荐圈子
     * 3 附近运动圈子
     */
    public int group_type;
}
