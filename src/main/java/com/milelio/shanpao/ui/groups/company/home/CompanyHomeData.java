/*
 * Describes one row of the company home list: type selects its view holder, headtype its sticky
 * header group, and the other fields carry whatever payload that row type needs.
 */
package com.milelio.shanpao.ui.groups.company.home;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.groups.company.CircleActivityBean;
import com.milelio.shanpao.ui.groups.company.CompanyHomeInfoResponse;
import com.milelio.shanpao.ui.groups.company.CompanyHomeRankBean;

public class CompanyHomeData implements SPSerializable {
    /**
     * Used as a headtype, not a row type; at 11 it stays apart from the header ids 1 to 3.
     */
    public static final int Title_Type_Group_Dynamic = 11;
    public static final int Type_Sport = 13;
    public static final int Type_Post_None = 10;
    public static final int Type_Post = 12;

    public static final int Type_Top = 3;
    public static final int Type_TopUser = 4;
    public static final int Type_THAY_TopUser = 5;
    public static final int Type_My_type = 6;
    public static final int Type_TopNo = 14;
    public static final int Type_IsOpen = 9;

    public int type;

    public static final int HeadType_Activity = 1;
    public static final int HeadType_Notice = 2;
    public static final int HeadType_Top = 3;

    public int headtype;

    public ComuRealStuffPostBean card;

    public CircleActivityBean activity;
    public CompanyHomeInfoResponse info;
    public CompanyHomeRankBean rank;
    /**
     * Reported by the adapter as its view type count.
     */
    public static final int TypeCount = 14;
    public String run_group_name;
}
