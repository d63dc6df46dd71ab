/*
 * Marks which activity view is wanted, today's or this week's, with a type code of 1 or 2. Both
 * factories set the new instance's type and also the static title_type, which every instance
 * shares, so the factory called last decides it.
 */
package com.milelio.shanpao.ui.groups.group.active;

import com.milelio.shanpao.ui.groups.group.active.adapter.GroupWeekActiveResponse;

import java.util.ArrayList;
import java.util.List;

public class ActiveType {

    public static final int Type_Today_Active = 1;
    public static final int Type_Week_Active = 2;


    public static final int Title_Type_Today_Active = 1;
    public static final int Title_Type_Week_Active = 2;

    public int type;

    public static int title_type;//标题类型

    public static  ActiveType getWeekActive() {
        ActiveType base = new ActiveType();
        base.type = Type_Week_Active;
        title_type = Title_Type_Week_Active;
        return base;
    }

    public static ActiveType getTodayActive() {
        ActiveType base = new ActiveType();
        base.type = Type_Today_Active;
        title_type = Title_Type_Today_Active;
        return base;
    }

    public static List<ActiveType> getAllWeek(GroupWeekActiveResponse res) {

        List<ActiveType> list = new ArrayList<>();


        return list;
    }



}
