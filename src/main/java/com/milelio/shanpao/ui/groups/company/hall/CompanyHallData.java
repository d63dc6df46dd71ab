/*
 * Plain serializable row model. It holds ints for type and headtype, with named constant values
 * declared beside them, plus an optional Circle. CompanyHallCircleViewHolder renders that circle
 * only when it is non-null.
 */
package com.milelio.shanpao.ui.groups.company.hall;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Circle;

public class CompanyHallData implements SPSerializable {
    public static final int TypeCount = 4;
    public static final int Type_My = 1;
    public static final int Type_Star = 2;
    public static final int Type_Line = 3;

    public int type;

    public static final int HeadType_My = 1;
    public static final int HeadType_Star = 2;
    public int headtype;


    public Circle circle;

}
