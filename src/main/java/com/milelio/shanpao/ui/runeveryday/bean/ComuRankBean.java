/*
 * Wraps one row of the rank list, tagged with a type code that says which payload field is filled
 * in. The constructors set only the type, so callers assign rankStatusBean, rankUserBean,
 * contactPeopleBean or rankMeBean afterwards.
 */
package com.milelio.shanpao.ui.runeveryday.bean;

public class ComuRankBean {
    /**
     * Row type codes run from 1 to 13 and are stored in type.
     */
    public static final int Type_Rank_Tip = 1;
    public static final int Type_Rank_Self_User = 2;
    public static final int Type_Rank_Title = 3;
    public static final int Type_Rank_User = 4;
    public static final int Type_Rank_Bottom = 5;
    public static final int Type_Rank_Contact_Tip = 6;
    public static final int Type_Rank_Contact_Item = 7;
    public static final int Type_Rank_Set_Permission = 8;
    public static final int Type_Rank_No_User = 9;
    public static final int Type_Rank_Invitation = 10;
    public static final int Type_Rank_Friend = 11;
    public static final int Type_Rank_Sync_Friend = 12;
    public static final int Type_Rank_Total = 13;

    /**
     * Values for rankListType; 0 is the default int, so a new bean reads as the total list until
     * it is set.
     */
    public static final int Rank_List_Total = 0;
    public static final int Rank_List_Month = 1;
    public static final int Rank_List_Year = 2;

    public int type;
    public int rankListType;//总榜、月榜、年榜

    public RankStatusBean rankStatusBean;
    public RankUserBean rankUserBean;
    public ContactPeopleBean contactPeopleBean;

    public RankMeBean rankMeBean;

    public ComuRankBean(int type) {
        this.type = type;
    }

    public ComuRankBean() {}
}
